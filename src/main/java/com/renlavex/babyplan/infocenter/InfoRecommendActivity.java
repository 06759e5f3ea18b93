package com.renlavex.babyplan.infocenter;

/**
 * 精品推荐：即 DomobWallDataActivity 的推荐列表。
 */
public class InfoRecommendActivity extends DomobWallDataActivity {
}
