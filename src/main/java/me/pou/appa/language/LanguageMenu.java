/*
 * Builds the fixed list of 21 language rows; each has a caption written in that language, a
 * two-letter code and a region.
 */
package me.pou.appa.language;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class LanguageMenu extends ScrollList {

	public LanguageMenu(App app, PetState state, AppView view, Control list) {
		super(app, state, view, list, true, App.getString2(R.string.language_title));
	}

	@Override
	protected ArrayList createItems() {
		// Rows appear in the list in the order they are added here.
		ArrayList items = new ArrayList();
		// The region is empty for every entry except Portuguese, where the shared code "pt" needs
		// "BR" or "PT" to tell the two variants apart.
		items.add(new LanguageChoice(this, "English", "en", ""));
		items.add(new LanguageChoice(this, "Català", "ca", ""));
		items.add(new LanguageChoice(this, "Čeština", "cs", ""));
		items.add(new LanguageChoice(this, "Dansk", "da", ""));
		items.add(new LanguageChoice(this, "Deutsch", "de", ""));
		items.add(new LanguageChoice(this, "Español", "es", ""));
		items.add(new LanguageChoice(this, "Français", "fr", ""));
		items.add(new LanguageChoice(this, "Magyar", "hu", ""));
		items.add(new LanguageChoice(this, "Italiano", "it", ""));
		items.add(new LanguageChoice(this, "Nederlands", "nl", ""));
		items.add(new LanguageChoice(this, "Polski", "pl", ""));
		items.add(new LanguageChoice(this, "Português (Brasil)", "pt", "BR"));
		items.add(new LanguageChoice(this, "Português (Portugal)", "pt", "PT"));
		items.add(new LanguageChoice(this, "Român", "ro", ""));
		items.add(new LanguageChoice(this, "Русский", "ru", ""));
		items.add(new LanguageChoice(this, "Slovenský", "sk", ""));
		items.add(new LanguageChoice(this, "中国的", "zh", ""));
		items.add(new LanguageChoice(this, "日本の", "ja", ""));
		items.add(new LanguageChoice(this, "한국의", "ko", ""));
		items.add(new LanguageChoice(this, "العربية", "ar", ""));
		// This caption is written as Unicode escapes rather than literal characters;
		// setStateUpload receives the code "fa".
		items.add(new LanguageChoice(this, "\u0641\u0627\u0631\u0633\u06cc", "fa", ""));
		return items;
	}

}
