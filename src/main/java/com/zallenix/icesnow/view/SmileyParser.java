/*
 * Turns text into a styled copy in which every occurrence of a configured smiley text is drawn as
 * an image. init(Context) must run first: it builds the single shared instance, whose constructor
 * loads the smiley texts from a string array resource and pairs each one, by index, with a
 * drawable id from DEFAULT_SMILEY_RES_IDS. From those pairs it builds a text-to-drawable map and
 * one regex that matches any of the texts. strToSmiley then scans the input with that regex and
 * uses the map to pick the image for each match.
 */
package com.zallenix.icesnow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.zallenix.icesnow.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {
	/**
	 * String array resource whose entry at index i is the text for the drawable at
	 * DEFAULT_SMILEY_RES_IDS[i], so the two must keep the same order and length.
	 */
	public static final int DEFAULT_SMILEY_TEXTS = R.array.smiley_array;
	/**
	 * Holds 106 drawable ids for indexes 0 through 105, read from FaceImageItem.icon when this
	 * class is first loaded. If that array has fewer entries, class initialization fails with an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] DEFAULT_SMILEY_RES_IDS = {
	Smileys.getSmileyResource(Smileys.smiley0),
	Smileys.getSmileyResource(Smileys.smiley1),
	Smileys.getSmileyResource(Smileys.smiley2),
	Smileys.getSmileyResource(Smileys.smiley3),
	Smileys.getSmileyResource(Smileys.smiley4),
	Smileys.getSmileyResource(Smileys.smiley5),
	Smileys.getSmileyResource(Smileys.smiley6),
	Smileys.getSmileyResource(Smileys.smiley7),
	Smileys.getSmileyResource(Smileys.smiley8),
	Smileys.getSmileyResource(Smileys.smiley9),
	Smileys.getSmileyResource(Smileys.smiley10),
	Smileys.getSmileyResource(Smileys.smiley11),
	Smileys.getSmileyResource(Smileys.smiley12),
	Smileys.getSmileyResource(Smileys.smiley13),
	Smileys.getSmileyResource(Smileys.smiley14),
	Smileys.getSmileyResource(Smileys.smiley15),
	Smileys.getSmileyResource(Smileys.smiley16),
	Smileys.getSmileyResource(Smileys.smiley17),
	Smileys.getSmileyResource(Smileys.smiley18),
	Smileys.getSmileyResource(Smileys.smiley19),
	Smileys.getSmileyResource(Smileys.smiley20),
	Smileys.getSmileyResource(Smileys.smiley21),
	Smileys.getSmileyResource(Smileys.smiley22),
	Smileys.getSmileyResource(Smileys.smiley23),
	Smileys.getSmileyResource(Smileys.smiley24),
	Smileys.getSmileyResource(Smileys.smiley25),
	Smileys.getSmileyResource(Smileys.smiley26),
	Smileys.getSmileyResource(Smileys.smiley27),
	Smileys.getSmileyResource(Smileys.smiley28),
	Smileys.getSmileyResource(Smileys.smiley29),
	Smileys.getSmileyResource(Smileys.smiley30),
	Smileys.getSmileyResource(Smileys.smiley31),
	Smileys.getSmileyResource(Smileys.smiley32),
	Smileys.getSmileyResource(Smileys.smiley33),
	Smileys.getSmileyResource(Smileys.smiley34),
	Smileys.getSmileyResource(Smileys.smiley35),
	Smileys.getSmileyResource(Smileys.smiley36),
	Smileys.getSmileyResource(Smileys.smiley37),
	Smileys.getSmileyResource(Smileys.smiley38),
	Smileys.getSmileyResource(Smileys.smiley39),
	Smileys.getSmileyResource(Smileys.smiley40),
	Smileys.getSmileyResource(Smileys.smiley41),
	Smileys.getSmileyResource(Smileys.smiley42),
	Smileys.getSmileyResource(Smileys.smiley43),
	Smileys.getSmileyResource(Smileys.smiley44),
	Smileys.getSmileyResource(Smileys.smiley45),
	Smileys.getSmileyResource(Smileys.smiley46),
	Smileys.getSmileyResource(Smileys.smiley47),
	Smileys.getSmileyResource(Smileys.smiley48),
	Smileys.getSmileyResource(Smileys.smiley49),
	Smileys.getSmileyResource(Smileys.smiley50),
	Smileys.getSmileyResource(Smileys.smiley51),
	Smileys.getSmileyResource(Smileys.smiley52),
	Smileys.getSmileyResource(Smileys.smiley53),
	Smileys.getSmileyResource(Smileys.smiley54),
	Smileys.getSmileyResource(Smileys.smiley55),
	Smileys.getSmileyResource(Smileys.smiley56),
	Smileys.getSmileyResource(Smileys.smiley57),
	Smileys.getSmileyResource(Smileys.smiley58),
	Smileys.getSmileyResource(Smileys.smiley59),
	Smileys.getSmileyResource(Smileys.smiley60),
	Smileys.getSmileyResource(Smileys.smiley61),
	Smileys.getSmileyResource(Smileys.smiley62),
	Smileys.getSmileyResource(Smileys.smiley63),
	Smileys.getSmileyResource(Smileys.smiley64),
	Smileys.getSmileyResource(Smileys.smiley65),
	Smileys.getSmileyResource(Smileys.smiley66),
	Smileys.getSmileyResource(Smileys.smiley67),
	Smileys.getSmileyResource(Smileys.smiley68),
	Smileys.getSmileyResource(Smileys.smiley69),
	Smileys.getSmileyResource(Smileys.smiley70),
	Smileys.getSmileyResource(Smileys.smiley71),
	Smileys.getSmileyResource(Smileys.smiley72),
	Smileys.getSmileyResource(Smileys.smiley73),
	Smileys.getSmileyResource(Smileys.smiley74),
	Smileys.getSmileyResource(Smileys.smiley75),
	Smileys.getSmileyResource(Smileys.smiley76),
	Smileys.getSmileyResource(Smileys.smiley77),
	Smileys.getSmileyResource(Smileys.smiley78),
	Smileys.getSmileyResource(Smileys.smiley79),
	Smileys.getSmileyResource(Smileys.smiley80),
	Smileys.getSmileyResource(Smileys.smiley81),
	Smileys.getSmileyResource(Smileys.smiley82),
	Smileys.getSmileyResource(Smileys.smiley83),
	Smileys.getSmileyResource(Smileys.smiley84),
	Smileys.getSmileyResource(Smileys.smiley85),
	Smileys.getSmileyResource(Smileys.smiley86),
	Smileys.getSmileyResource(Smileys.smiley87),
	Smileys.getSmileyResource(Smileys.smiley88),
	Smileys.getSmileyResource(Smileys.smiley89),
	Smileys.getSmileyResource(Smileys.smiley90),
	Smileys.getSmileyResource(Smileys.smiley91),
	Smileys.getSmileyResource(Smileys.smiley92),
	Smileys.getSmileyResource(Smileys.smiley93),
	Smileys.getSmileyResource(Smileys.smiley94),
	Smileys.getSmileyResource(Smileys.smiley95),
	Smileys.getSmileyResource(Smileys.smiley96),
	Smileys.getSmileyResource(Smileys.smiley97),
	Smileys.getSmileyResource(Smileys.smiley98),
	Smileys.getSmileyResource(Smileys.smiley99),
	Smileys.getSmileyResource(Smileys.smiley100),
	Smileys.getSmileyResource(Smileys.smiley101),
	Smileys.getSmileyResource(Smileys.smiley102),
	Smileys.getSmileyResource(Smileys.smiley103),
	Smileys.getSmileyResource(Smileys.smiley104),
	Smileys.getSmileyResource(Smileys.smiley105)	
	};

	
	/**
	 * Stays null until init is called, and each later init call replaces it with a fresh parser.
	 */
	static private SmileyParser sInstance;
	
	/**
	 * Returns null if init has not run yet, so callers depend on init being called earlier.
	 */
	static public SmileyParser getInstance() {
		return sInstance;
	}
    /**
     * The context is kept for the instance's lifetime because strToSmiley loads drawables through
     * its resources on every match.
     */
    static public void init(Context context) {
		sInstance = new SmileyParser(context);		
	}
	
	/**
	 * Each field holds its own index, so smileyN equals N. For example, smiley7 is 7 and resolves
	 * to FaceImageItem.icon[7].
	 */
	static class Smileys
	{	
		public static int smiley0 = 0;
		public static int smiley1 = 1;
		public static int smiley2 = 2;
		public static int smiley3 = 3;
		public static int smiley4 = 4;
		public static int smiley5 = 5;
		public static int smiley6 = 6;
		public static int smiley7 = 7;
		public static int smiley8 = 8;
		public static int smiley9 = 9;
		public static int smiley10 = 10;
		public static int smiley11 = 11;
		public static int smiley12 = 12;
		public static int smiley13 = 13;
		public static int smiley14 = 14;
		public static int smiley15 = 15;
		public static int smiley16 = 16;
		public static int smiley17 = 17;
		public static int smiley18 = 18;
		public static int smiley19 = 19;
		public static int smiley20 = 20;
		public static int smiley21 = 21;
		public static int smiley22 = 22;
		public static int smiley23 = 23;
		public static int smiley24 = 24;
		public static int smiley25 = 25;
		public static int smiley26 = 26;
		public static int smiley27 = 27;
		public static int smiley28 = 28;
		public static int smiley29 = 29;
		public static int smiley30 = 30;
		public static int smiley31 = 31;
		public static int smiley32 = 32;
		public static int smiley33 = 33;
		public static int smiley34 = 34;
		public static int smiley35 = 35;
		public static int smiley36 = 36;
		public static int smiley37 = 37;
		public static int smiley38 = 38;
		public static int smiley39 = 39;
		public static int smiley40 = 40;
		public static int smiley41 = 41;
		public static int smiley42 = 42;
		public static int smiley43 = 43;
		public static int smiley44 = 44;
		public static int smiley45 = 45;
		public static int smiley46 = 46;
		public static int smiley47 = 47;
		public static int smiley48 = 48;
		public static int smiley49 = 49;
		public static int smiley50 = 50;
		public static int smiley51 = 51;
		public static int smiley52 = 52;
		public static int smiley53 = 53;
		public static int smiley54 = 54;
		public static int smiley55 = 55;
		public static int smiley56 = 56;
		public static int smiley57 = 57;
		public static int smiley58 = 58;
		public static int smiley59 = 59;
		public static int smiley60 = 60;
		public static int smiley61 = 61;
		public static int smiley62 = 62;
		public static int smiley63 = 63;
		public static int smiley64 = 64;
		public static int smiley65 = 65;
		public static int smiley66 = 66;
		public static int smiley67 = 67;
		public static int smiley68 = 68;
		public static int smiley69 = 69;
		public static int smiley70 = 70;
		public static int smiley71 = 71;
		public static int smiley72 = 72;
		public static int smiley73 = 73;
		public static int smiley74 = 74;
		public static int smiley75 = 75;
		public static int smiley76 = 76;
		public static int smiley77 = 77;
		public static int smiley78 = 78;
		public static int smiley79 = 79;
		public static int smiley80 = 80;
		public static int smiley81 = 81;
		public static int smiley82 = 82;
		public static int smiley83 = 83;
		public static int smiley84 = 84;
		public static int smiley85 = 85;
		public static int smiley86 = 86;
		public static int smiley87 = 87;
		public static int smiley88 = 88;
		public static int smiley89 = 89;
		public static int smiley90 = 90;
		public static int smiley91 = 91;
		public static int smiley92 = 92;
		public static int smiley93 = 93;
		public static int smiley94 = 94;
		public static int smiley95 = 95;
		public static int smiley96 = 96;
		public static int smiley97 = 97;
		public static int smiley98 = 98;
		public static int smiley99 = 99;
		public static int smiley100 = 100;
		public static int smiley101 = 101;
		public static int smiley102 = 102;
		public static int smiley103 = 103;
		public static int smiley104 = 104;
		public static int smiley105 = 105;

		/**
		 * Does no range check, so an index outside FaceImageItem.icon throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static int getSmileyResource(int which) {
		   return FaceImageItem.icon[which];
		}

		public Smileys() {}

	}
		
	private final Context mContext;	
	private final String[] mSmileyTexts;
	
	private final Pattern mPattern;
	
	/**
	 * Keyed by the exact smiley text. If the string array lists the same text twice, the later
	 * index overwrites the earlier one, so only the last drawable is used for it.
	 */
	private final HashMap<String, Integer> mSmileyToRes;
	
	/**
	 * mSmileyTexts has to be loaded before both builders run, because each one reads it. If the
	 * counts do not match, buildSmileyToRes throws and no instance is created.
	 */
	SmileyParser(Context context) {
		mContext = context;
		mSmileyTexts = mContext.getResources().getStringArray(
				DEFAULT_SMILEY_TEXTS);
		mSmileyToRes = buildSmileyToRes();
		mPattern = buildPattern();
	}
	
	private HashMap<String, Integer> buildSmileyToRes() {
		// For example, a string array with 105 entries against the 106 ids stops construction
		// here.
		if (DEFAULT_SMILEY_RES_IDS.length != mSmileyTexts.length) {
		      // Every smiley text needs exactly one drawable resource
		      throw new IllegalStateException("Smiley resource ID/text mismatch");
		  }

		    // Sized to the number of texts, so the map is created large enough for every pair up
		    // front.
		    HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(
		      mSmileyTexts.length);
		    for (int i = 0; i < mSmileyTexts.length; i++) {
		      String smileyText = mSmileyTexts[i];
		      int resId = DEFAULT_SMILEY_RES_IDS[i];
		      smileyToRes.put(smileyText, resId);
		    }
		    return smileyToRes;

	}
	
	/**
	 * For the texts ":)" and ":(" this produces "(\Q:)\E|\Q:(\E)". Java tries the alternatives
	 * from left to right at each position, so when an earlier text is a prefix of a later one, the
	 * shorter text wins there.
	 */
	private Pattern buildPattern() {
		 // The capacity is only a starting size; the builder grows as Pattern.quote adds its \Q
		 // and \E markers.
		 StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);

		    // Build a regex that looks like (:-)|:-(|...), but escaping the smilies
		    // properly so they will be interpreted literally by the regex matcher.
		    patternString.append('(');
		    // Every text is followed by a '|', which is why the last character is swapped for the
		    // closing parenthesis afterwards.
		    for (String s : mSmileyTexts) {
		       patternString.append(Pattern.quote(s));
		       patternString.append('|');
		 }
		    // Replace the extra '|' with a ')'
		    patternString.replace(patternString.length() - 1, patternString.length(), ")");

		    return Pattern.compile(patternString.toString());

	}
	
	/**
	 * Returns a new SpannableStringBuilder holding the characters of src, so the matched text
	 * stays in the result with an image span over it. find() resumes after the end of the previous
	 * match, so the matches never overlap. For ":):(" it places one span over 0–2 and one over
	 * 2–4.
	 */
	public CharSequence strToSmiley(CharSequence src) {
		    SpannableStringBuilder builder = new SpannableStringBuilder(src);

		    Matcher matcher = mPattern.matcher(src);
		    while (matcher.find())
		   {
		     // The pattern is built only from quoted copies of the texts, so each matched group is
		     // exactly one of the map's keys. The lookup therefore finds a value that can be
		     // unboxed.
		     int resId = mSmileyToRes.get(matcher.group());
		     // Loads a separate Drawable for each match, so two identical smileys get independent
		     // drawables whose bounds are set separately.
		     Drawable d =mContext.getResources().getDrawable(resId);
		     // Every image is 45 by 45 pixels, whatever the text size. ALIGN_BOTTOM places the
		     // image's bottom on the bottom of the line.
		     d.setBounds(0,0,45,45);
		     // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge of a smiley out
		     // of the image span.
		     builder.setSpan(new ImageSpan(d,ImageSpan.ALIGN_BOTTOM),matcher.start(),matcher.end(), 
		         Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		   }
		 return builder;

	}


}
