/*
 * Loads the localized text bundle for a language and country and copies every string the game uses
 * into public fields at construction. The bundle files sit under lng with base name lang, and
 * I18NBundle picks the closest match for the locale, falling back to less specific files. Two
 * numeric entries are parsed into ints, with defaults when they are missing or malformed, and the
 * piece names go into a six-entry array. The bundle is kept so that format can later fill
 * placeholders in any key.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class LanguageStrings {
	
	/**
	 * Kept after construction so format can resolve keys that need arguments.
	 */
	private I18NBundle bundle;

	public String font;
	public String title;
	public String start;
	public String menu;
	public String gdpr;
	public String copyright;
	public String copyrightLink;
	public String language;
	public String returnLabel;
	public String privacyPolicy;
	public String privacyDesc01;
	public String privacyDesc02;
	public String privacyDesc03;
	public String privacyDesc04;
	public String privacyDesc05;
	public String privacyDesc06;
	public String privacyDesc07;
	public String privacyDesc08;
	public String privacyDesc09;
	public String privacyDesc10;
	public String removeAd;
	public String removeAdDesc;
	public String loading;
	public String restart;
	public String yes;
	public String no;
	/**
	 * Parsed from the bundle; 0 when the key is missing or its value is not an integer.
	 */
	public int fontAdjust;
	/**
	 * Parsed from the bundle; 5 when the key is missing or its value is not an integer.
	 */
	public int rateInterstitial;
	public String twoPlayers;
	public String diceDesc1;
	public String diceDesc2;
	public String diceDesc3;
	public String diceDesc4;
	/**
	 * Indexed king 0, queen 1, rook 2, bishop 3, knight 4, pawn 5; the assignments below fill
	 * these fixed slots, though not in index order.
	 */
	public String[] pieceNames;
	public String exit;
	public String level;
	public String config;
	public String back;
	public String soundOn;
	public String soundOff;
	public String musicOn;
	public String musicOff;
	public String win;
	public String lose;
	public String draw;
	
	/**
	 * Uses the language and country codes held by the game.
	 */
	public LanguageStrings(ChessGame game) {
		this(game.languageCode, game.countryCode);
	}
	
	/**
	 * Looks up the key and substitutes args into its {0}, {1} placeholders through
	 * I18NBundle.format.
	 */
	public String format(String key, Object... args) {
		return bundle.format(key, args);
	}
	
	public LanguageStrings(String language, String country) {
		
		// Joins lng and lang with the game's file separator to form the bundle's base path.
		FileHandle baseFileHandle = Gdx.files.internal("lng"+GameUtils.fileSeparator+"lang");
		Locale locale = new Locale(language, country);
		
		// Available locales:
		new Locale("en", "US");
		new Locale("es", "ES");
		new Locale("pt", "BR");
		new Locale("de", "GE");
		new Locale("fr", "FR");
		new Locale("hi", "IN");
		new Locale("ru", "RU");
		new Locale("ko", "KR");
		new Locale("zh", "CN");
		new Locale("zh", "TW");
		new Locale("it", "IT");
		new Locale("tr", "TR");
		new Locale("th", "TH");
		new Locale("vi", "VN");
		new Locale("in", "ID");
		
		bundle = I18NBundle.createBundle(baseFileHandle, locale);
		
		// With I18NBundle's default settings, each get throws MissingResourceException for a key
		// found in no matching file, which aborts the constructor.
		this.font = bundle.get("font");
		this.title = bundle.get("title");
		this.start = bundle.get("start");
		this.menu = bundle.get("menu");
		this.gdpr = bundle.get("gdpr");
		this.copyright = bundle.get("copyright");
		this.copyrightLink = bundle.get( "copyright_link");
		this.language = bundle.get("language");
		this.returnLabel = bundle.get("return");
		
		this.privacyPolicy = bundle.get("privacypolicy");
		this.privacyDesc01 = bundle.get("privacypolicy_desc_01");
		this.privacyDesc02 = bundle.get("privacypolicy_desc_02");
		this.privacyDesc03 = bundle.get("privacypolicy_desc_03");
		this.privacyDesc04 = bundle.get("privacypolicy_desc_04");
		this.privacyDesc05 = bundle.get("privacypolicy_desc_05");
		this.privacyDesc06 = bundle.get("privacypolicy_desc_06");
		this.privacyDesc07 = bundle.get("privacypolicy_desc_07");
		this.privacyDesc08 = bundle.get("privacypolicy_desc_08");
		this.privacyDesc09 = bundle.get("privacypolicy_desc_09");
		this.privacyDesc10 = bundle.get("privacypolicy_desc_10");
		
		this.removeAd = bundle.get("remove_ad");
		this.removeAdDesc = bundle.get("remove_ad_desc");
		this.loading = bundle.get("loading");
		this.restart = bundle.get("restart");
		this.yes= bundle.get("yes");
		this.no= bundle.get("no");
		
		// Any failure, including a missing key or text such as abc, falls back to 0 instead of
		// stopping the load.
		try {
			this.fontAdjust = Integer.valueOf(bundle.get("font_ajust"));
		} catch (Exception err) {
			this.fontAdjust = 0;
		}
		
		try {
			this.rateInterstitial = Integer.valueOf(bundle.get("rate_interstitial"));
		} catch (Exception err) {
			this.rateInterstitial = 5;
		}
		
		this.twoPlayers = bundle.get("two_players");
		this.diceDesc1 = bundle.get("desc_dice_1"); 
		this.diceDesc2 = bundle.get("desc_dice_2");
		this.diceDesc3 = bundle.get("desc_dice_3");
		this.diceDesc4 = bundle.get("desc_dice_4");
		
		this.pieceNames = new String [6];
		this.pieceNames[0] = bundle.get("piece_king");
		this.pieceNames[1] = bundle.get("piece_queen");
		this.pieceNames[3] = bundle.get("piece_bishop");
		this.pieceNames[4] = bundle.get("piece_knight");
		this.pieceNames[2] = bundle.get("piece_rook");
		this.pieceNames[5]= bundle.get("piece_pawn");
		this.exit = bundle.get("exit");
		this.level = bundle.get("level");
		this.config = bundle.get("config");
		this.back = bundle.get("back");
		this.soundOn=bundle.get("sound_on");
		this.soundOff=bundle.get("sound_off");
		this.musicOn= bundle.get("music_on");
		this.musicOff=bundle.get("music_off");
		this.win= bundle.get("win");
		this.lose= bundle.get("lose");
		this.draw = bundle.get("draw");
	}

	/**
	 * Fills the remove_ad_desc text with one argument, whereas the removeAdDesc field holds the
	 * raw string without substitution.
	 */
	public String formatRemoveAdDesc(String params) {
		return format("remove_ad_desc", params);
	}
}
