// Stand-in for the host's language manager: the code of the language the player reads in, such as en_us.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String selected;

    public LanguageManager(String selected) {
        this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    /** Takes effect at the next resource reload. */
    public void setSelected(String code) {
        this.selected = code;
    }
}
