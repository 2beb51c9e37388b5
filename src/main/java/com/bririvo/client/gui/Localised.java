package com.bririvo.client.gui;

import net.minecraft.locale.Language;

/**
 * Whether strings baked into a layout are still in the current language.
 */
public final class Localised {
	private Localised() {
	}

	/** The current language instance, as a token text was built against. */
	public static Object stamp() {
		return Language.getInstance();
	}

	/** Whether {@code builtFor} was made in the language being shown now. */
	public static boolean current(Object builtFor) {
		// An identity check: any new Language instance makes older stamps stale, and a null stamp
		// is never current.
		return builtFor != null && builtFor == stamp();
	}
}
