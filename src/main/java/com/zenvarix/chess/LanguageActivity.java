/*
 * Lists the device language followed by sixteen fixed languages, each named in its own tongue; a
 * tap writes the row index with ObjectOutputStream, starts AndroidLauncher afresh and closes the
 * list.
 */
package com.zenvarix.chess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * The language list: the pick is stored in the private file "lan" as LocaleUtil reads it, then
 * the game starts again.
 */
public class LanguageActivity extends Activity {
	// LocaleUtil's codes 1 to 16; code 0 is the device's language.
	private static final String[] languages = {"de", "en", "es", "fr", "hi", "in", "it", "ja", "ko", "pt", "ru", "th", "tr", "vi", "zh", "zh-TW"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = new String[languages.length + 1];
		// Row 0 is named in the device's display language; the other rows each use the language
		// they name.
		names[0] = Locale.getDefault().getDisplayName();
		for (int i = 0; i < languages.length; i++) {
			Locale locale = Locale.forLanguageTag(languages[i]);
			names[i + 1] = locale.getDisplayName(locale);
		}

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) -> {
			try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput("lan", MODE_PRIVATE))) {
				// The row index is the stored code: row 0 is the device language and row i is
				// languages[i - 1], so 1 gives "de".
				out.writeInt(position);
			} catch (IOException e) {
				// A failed write is only logged; the launcher is still started.
				e.printStackTrace();
			}
			startActivity(new Intent(this, AndroidLauncher.class));
			// Finishing keeps the list off the back stack, so Back does not return to it.
			finish();
		});
		setContentView(list);
	}
}
