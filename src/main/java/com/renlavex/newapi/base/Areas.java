/*
 * Maps a row of the areas table: areaid is its key, and the name and parentid columns are kept as
 * text.
 */
package com.renlavex.newapi.base;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * A row of the area database.
 */
@Table(name = "areas")
public class Areas {
	@Id
	@Column(name = "areaid")
	private int areaid;

	@Column(name = "name")
	private String name;

	@Column(name = "parentid")
	private String parentid;
}
