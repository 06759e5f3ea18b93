package com.renlavex.babyplan.adapter;

/**
 * The empty adapter of the topic screen.
 */
public class NullAdapter extends CommonBaseAdapter {
}
