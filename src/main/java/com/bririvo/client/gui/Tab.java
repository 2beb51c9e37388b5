package com.bririvo.client.gui;

import net.minecraft.network.chat.Component;

/**
 * The log's tabs. The order here is the order on screen.
 */
public enum Tab {
	/**
	 * A constant's ordinal is its sidebar row index in tabAt. The key forms
	 * "bririvo.tab.<key>".
	 */
	BESTIARY("bestiary"),
	HUNTED("hunted"),
	REMAINING("remaining"),
	NEMESES("nemeses"),
	FEATS("feats");

	private final String key;

	Tab(final String key) {
		this.key = key;
	}

	public Component title() {
		return Component.translatable("bririvo.tab." + key);
	}
}
