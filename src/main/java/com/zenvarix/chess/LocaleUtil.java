/*
 * Picks the UI language and tells whether the device's region is on a fixed list of country codes.
 * loadLocale reads a saved language code and maps it to a {language, country} pair, falling back
 * to the system locale. isEuropeanUnion matches the system locale's country code against the list.
 * Both read the system locale the same way: getLocales().get(0) above version M, and the older
 * locale field otherwise.
 */
package com.zenvarix.chess;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Locale;

public class LocaleUtil {
	/**
	 * Returns a two-element array {language, country}; the country stays empty except for codes 0
	 * and 16.
	 */
	static String[] loadLocale(Context c)
	{
		String[] locale=new String[2];
		locale[0]="";
		locale[1]="";
		int lanCode=0;
		// If the private file "lan" is missing or unreadable, lanCode stays 0, which selects the
		// system locale.
		try (FileInputStream fin = c.openFileInput("lan");
			ObjectInputStream ois=new ObjectInputStream(fin))
		{
			lanCode=ois.readInt();
		} catch (IOException e) {
			e.getMessage();
		}
		Configuration conf;
		switch(lanCode)
		{
			// Codes outside 0 to 16 leave both strings empty.
			default:
				break;
			case 0:
				conf = Resources.getSystem().getConfiguration();
				Locale language = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? conf.getLocales().get(0) : conf.locale;
				locale[0]=language.getLanguage();
				locale[1]=language.getCountry();
				break;
			case 1:
				locale[0]="de";
				break;
			case 2:
				locale[0]="en";
				break;
			case 3:
				locale[0]="es";
				break;
			case 4:
				locale[0]="fr";
				break;
			case 5:
				locale[0]="hi";
				break;
			case 6:
				locale[0]="in";
				break;
			case 7:
				locale[0]="it";
				break;
			case 8:
				locale[0]="ja";
				break;
			case 9:
				locale[0]="ko";
				break;
			case 10:
				locale[0]="pt";
				break;
			case 11:
				locale[0]="ru";
				break;
			case 12:
				locale[0]="th";
				break;
			case 13:
				locale[0]="tr";
				break;
			case 14:
				locale[0]="vi";
				break;
			case 15:
				locale[0]="zh";
				break;
			case 16:
				locale[0]="zh";
				locale[1]="TW";
				break;
		}
		return locale;
	}
	/**
	 * True only when the system locale's country exactly equals one of the listed codes; a locale
	 * with no country gives false.
	 */
	public static boolean isEuropeanUnion(Context c)
	{
		boolean result=false;
		ArrayList<String> data=new ArrayList<>();
		//country codes for EU members
		data.add("AT");
		data.add("BE");
		data.add("BG");
		data.add("HR");
		data.add("CY");
		data.add("CZ");
		data.add("DK");
		data.add("EE");
		data.add("FI");
		data.add("FR");
		data.add("DE");
		data.add("GR");
		data.add("HU");
		data.add("IE");
		data.add("IT");
		data.add("LV");
		data.add("LT");
		data.add("LU");
		data.add("MT");
		data.add("NL");
		data.add("PL");
		data.add("PT");
		data.add("RO");
		data.add("SK");
		data.add("SI");
		data.add("ES");
		data.add("SE");
		data.add("GB");
		data.add("NO");
		data.add("LI");
		Configuration conf = Resources.getSystem().getConfiguration();
		Locale language = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? conf.getLocales().get(0) : conf.locale;
		for(int i=0;i<data.size();i++)
		{
			if(language.getCountry().equals(data.get(i)))
			{
				result=true;
				break;
			}
		}
		return result;
	}
}
