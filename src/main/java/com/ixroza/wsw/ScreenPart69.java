/*
 * Turns the raw text of a watched feed into display HTML by cleaning it, parsing it with
 * RssFeedModule, merging in items from the copy saved under the item's sID in the current data
 * directory, and rendering through the rsscore.htm asset template. The same saved copy also feeds
 * buildDiffText, which writes a plain-text listing of new and old items, and buildItemList, which
 * turns wswrssitem-marked blocks into sorted per-item comparison keys. The comparison-mode and
 * layout constants are static and get their values only in _process_globals, so it has to run
 * before buildCompareKey or buildDiffText can tell the modes apart. The remaining helpers do text
 * work: date normalisation, tag extraction, word limiting, image-tag removal and tag-name
 * lower-casing.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.util.Arrays;

public class ScreenPart69 {
    /**
     * Single shared instance; buildDiffText and loadPreviousItems read its module reference
     * fields.
     */
    private static ScreenPart69 mostCurrent = new ScreenPart69();
    public static String decodedValue = "";
    /**
     * Comparison modes matched against rfavitem.rss_compare_item. All six stay 0 until
     * _process_globals sets them to 0..5, so before that every test lands on compareAuto first.
     */
    public static int compareAuto = 0;
    public static int compareTitle = 0;
    public static int compareTitlePubDate = 0;
    public static int compareTitleText = 0;
    public static int compareGuid = 0;
    public static int compareLink = 0;
    /**
     * Layout mode numbers 0..4, set in _process_globals and copied into the _layout fields.
     */
    public static int modeZero = 0;
    public static int modeOne = 0;
    public static int modeTwo = 0;
    public static int modeThree = 0;
    public static int modeFour = 0;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public AppSettings _appsettings = null;
    public HtmlUtils _htmlutils = null;
    public Translator _translator = null;
    public starter _service = null;
    public ubootreceiver _receiver = null;
    public RssFeedBuilder _rssfeedbuilder = null;
    public RegexTools _regextools = null;
    public httputils2service _httputils2service = null;

    public static Object getObject() {
        // A code module has no instance object to return, so this always throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Result holder for limitWords: sWords is the shortened text, ending in "..." when cut, and
     * sRest is the cut-off remainder. Initialize sets both to empty.
     */
    public static class _rlimitwords {
        public boolean IsInitialized;
        public String sWords;
        public String sRest;

        public void Initialize() {
            this.IsInitialized = true;
            this.sWords = "";
            this.sRest = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Atom variant. When the page holds the feed only in HTML-escaped form, it is converted to
     * text and unescaped before cleaning. loadPreviousItems runs after loadFeedItems, so saved
     * items are checked against the fresh ones, and the template must be set before getHtml
     * renders.
     */
    public static String buildAtomHtml(BA ba, WatchListManager._rfavitem rfavitem, String fullBlock) throws Exception {
        String lower = fullBlock.toLowerCase();
        if (lower.contains("<html") && lower.contains("&lt;?xml") && lower.contains("&lt;feed") && lower.contains("&lt;entry") && lower.contains("")) {
            String htmlToText = HtmlUtils.htmlToText(ba, fullBlock);
            fullBlock = HtmlUtils.unescapeBasic(ba, htmlToText);
            fullBlock.toLowerCase();
        }
        // With no literal < or > left, any markup can only be in escaped form, so it is unescaped
        // once more before cleanMarkup.
        if (Common.Not(fullBlock.contains(">")) && Common.Not(fullBlock.contains("<")) && fullBlock.contains("") && fullBlock.contains("")) {
            fullBlock = HtmlUtils.unescapeBasic(ba, fullBlock);
        }
        String cleanMarkup = HtmlUtils.cleanMarkup(ba, fullBlock, false, true);
        RssFeedModule rssFeedModule = new RssFeedModule();
        // Uses the process-level BA when there is one, so the module is not tied to a single
        // activity context.
        rssFeedModule._initialize(ba.processBA == null ? ba : ba.processBA, rfavitem, cleanMarkup);
        File file = Common.File;
        File file2 = Common.File;
        rssFeedModule._htmltemplate = File.ReadString(File.getDirAssets(), "rsscore.htm");
        rssFeedModule.loadFeedItems(rfavitem);
        loadPreviousItems(ba, rssFeedModule, rfavitem);
        return rssFeedModule.getHtml();
    }

    /**
     * RSS variant of buildAtomHtml, with the same cleaning, template and merge order. Items come
     * from prepareItems instead of loadFeedItems.
     */
    public static String buildRssItemHtml(BA ba, WatchListManager._rfavitem rfavitem, String fullBlock) throws Exception {
        String lower = fullBlock.toLowerCase();
        if (lower.contains("<html") && (lower.contains("") || lower.contains("")) && lower.contains("&lt;item") && lower.contains("")) {
            String htmlToText = HtmlUtils.htmlToText(ba, fullBlock);
            fullBlock = HtmlUtils.unescapeBasic(ba, htmlToText);
            // lower is refreshed here so the segment test below looks at the unescaped text.
            lower = fullBlock.toLowerCase();
        }
        if (lower.contains("")) {
            // Four replaceSegment passes, alternating < and </ as the replacement, turn the
            // matched segments into real tag openers before the angle-bracket test below.
            String replaceSegment = Translator.replaceSegment(ba, fullBlock, "", "<");
            String replaceSegment2 = Translator.replaceSegment(ba, replaceSegment, "", "</");
            String replaceSegment3 = Translator.replaceSegment(ba, replaceSegment2, "", "<");
            fullBlock = Translator.replaceSegment(ba, replaceSegment3, "", "</");
        }
        if (Common.Not(fullBlock.contains(">")) && Common.Not(fullBlock.contains("<")) && fullBlock.contains("") && fullBlock.contains("")) {
            fullBlock = HtmlUtils.unescapeBasic(ba, fullBlock);
        }
        String cleanMarkup = HtmlUtils.cleanMarkup(ba, fullBlock, false, true);
        RssFeedModule rssFeedModule = new RssFeedModule();
        rssFeedModule._initialize(ba.processBA == null ? ba : ba.processBA, rfavitem, cleanMarkup);
        File file = Common.File;
        File file2 = Common.File;
        rssFeedModule._htmltemplate = File.ReadString(File.getDirAssets(), "rsscore.htm");
        rssFeedModule.prepareItems(rfavitem);
        loadPreviousItems(ba, rssFeedModule, rfavitem);
        return rssFeedModule.getHtml();
    }

    // Normalizes a date text to a 14 character timestamp (year, month, day, time); empty when no valid date is found.
    public static String parseDateString(BA ba, String str) throws Exception {
        String word;
        if (str.length() == 0) {
            return "";
        }
        Regex regex = Common.Regex;
        // When the text fits one of the five ready-made patterns, it is only compacted and cut to
        // its first 14 characters, and no word parsing happens.
        if (Regex.IsMatch("", str)) {
            return Translator.substringSafe(ba, Translator.compactText(ba, str), 0, 14);
        }
        Regex regex2 = Common.Regex;
        if (Regex.IsMatch("", str)) {
            return Translator.substringSafe(ba, Translator.compactText(ba, str), 0, 14);
        }
        Regex regex3 = Common.Regex;
        if (Regex.IsMatch("", str)) {
            return Translator.substringSafe(ba, Translator.compactText(ba, str), 0, 14);
        }
        Regex regex4 = Common.Regex;
        if (Regex.IsMatch("", str)) {
            return Translator.substringSafe(ba, Translator.compactText(ba, str), 0, 14);
        }
        Regex regex5 = Common.Regex;
        if (Regex.IsMatch("", str)) {
            return Translator.substringSafe(ba, Translator.compactText(ba, str), 0, 14);
        }
        // " -" is parked as " #" so that a minus offset survives while dashes and commas become
        // spaces. For example, "Mon, 05-Jan-2015 10:00 -0500" becomes "Mon 05 Jan 2015 10:00
        // -0500" after collapsing spaces.
        String replace = str.replace(" -", " #").replace("-", " ").replace(",", " ").replace(" #", " -");
        String collapseSpaces = Translator._collapsespaces(ba, replace);
        String firstMatch = RegexTools.getFirstMatch(ba, collapseSpaces, "");
        boolean isPm;
        String timeValue;
        if (firstMatch.length() > 0) {
            isPm = firstMatch.toLowerCase().endsWith("");
            // The match is split at colons and spaces, and the three getPart calls on the same
            // holder array are read as hour, minute and second. A PM hour of 11 or less gets 12
            // added, so 3 becomes 15 while 12 stays 12.
            String replace2 = firstMatch.replace(":", "\t").replace(" ", "\t");
            String[] strArr = new String[1];
            Arrays.fill(strArr, "");
            strArr[0] = replace2;
            int i2 = Translator.toInt(ba, Translator.getPart(ba, strArr, BA.ObjectToChar("\t")));
            int hour = isPm && i2 <= 11 ? i2 + 12 : i2;
            String part = Translator.getPart(ba, strArr, BA.ObjectToChar("\t"));
            String part2 = Translator.getPart(ba, strArr, BA.ObjectToChar("\t"));
            String padLeft = Translator.padLeft(ba, BA.NumberToString(hour), 2);
            String padLeft2 = Translator.padLeft(ba, part, 2);
            timeValue = padLeft + padLeft2 + Translator.padLeft(ba, part2, 2);
        } else {
            timeValue = "";
            isPm = false;
        }
        if (timeValue.length() == 0) {
            // Second time pattern, read as hour and minute only; the seconds are fixed at "00".
            String firstMatch2 = RegexTools.getFirstMatch(ba, collapseSpaces, "");
            if (firstMatch2.length() > 0) {
                String replace3 = firstMatch2.replace(":", "\t").replace(" ", "\t");
                String[] strArr2 = new String[1];
                Arrays.fill(strArr2, "");
                strArr2[0] = replace3;
                int i3 = Translator.toInt(ba, Translator.getPart(ba, strArr2, BA.ObjectToChar("\t")));
                int hour2 = isPm && i3 <= 11 ? i3 + 12 : i3;
                String part3 = Translator.getPart(ba, strArr2, BA.ObjectToChar("\t"));
                String padLeft3 = Translator.padLeft(ba, BA.NumberToString(hour2), 2);
                timeValue = padLeft3 + Translator.padLeft(ba, part3, 2) + "00";
            }
        }
        String monthName = "";
        String year = "";
        String day = "";
        int yearNumber = 0;
        String rest = collapseSpaces;
        // Walks the words one at a time. The first number below 32 becomes the day. A later number
        // becomes the year when no year is set yet and either a month name was already seen or the
        // number is above 12. For example, "05 Jan 15" gives day 5 and year 2015, and in "2015 05
        // Jan" the 2015 is taken as the year first.
        while (rest.length() > 0) {
            int indexOf = rest.indexOf(" ");
            if (indexOf > 0) {
                word = rest.substring(0, indexOf);
                rest = rest.substring(indexOf + 1).trim();
            } else {
                word = rest;
                rest = "";
            }
            int i5 = Translator.toInt(ba, word);
            if (i5 > 0) {
                if (i5 < 32 && day.equals("")) {
                    day = BA.NumberToString(i5);
                } else if (yearNumber == 0 && (!monthName.equals("") || i5 > 12)) {
                    // two-digit years
                    if (i5 < 32) {
                        i5 += 2000;
                    }
                    // Three-digit or smaller years not handled above are read as 1900-based; for
                    // example, 99 becomes 1999. A value already raised by 2000 is never raised
                    // again.
                    if (i5 < 1000) {
                        i5 += 1900;
                    }
                    yearNumber = i5;
                    year = BA.NumberToString(yearNumber);
                }
            } else if (timeValue.equals("") && word.contains(":")) {
                // Used only when no time pattern matched: the first word containing a colon is
                // split into hour, minute and second, each padded to two digits.
                String replace4 = word.replace(":", "\t").replace(" ", "\t");
                String[] strArr3 = new String[1];
                Arrays.fill(strArr3, "");
                strArr3[0] = replace4;
                String part4 = Translator.getPart(ba, strArr3, BA.ObjectToChar("\t"));
                String part5 = Translator.getPart(ba, strArr3, BA.ObjectToChar("\t"));
                String part6 = Translator.getPart(ba, strArr3, BA.ObjectToChar("\t"));
                String padLeft4 = Translator.padLeft(ba, part4, 2);
                String padLeft5 = Translator.padLeft(ba, part5, 2);
                timeValue = padLeft4 + padLeft5 + Translator.padLeft(ba, part6, 2);
            } else if ("".contains(word.toLowerCase())) {
                // A word found in the lookup string is kept as the month name; a later such word
                // replaces an earlier one.
                monthName = word;
            }
        }
        String str8 = monthName.toLowerCase();
        // The month name maps to its position among the twelve options plus one. When no option
        // matches, str8 keeps the name and the range check below decides.
        switch (BA.switchObjectToInt(str8, "", "", "", "", "may", "", "", "", "", "", "", "dec")) {
            case 0:
                str8 = "1";
                break;
            case 1:
                str8 = "2";
                break;
            case 2:
                str8 = "3";
                break;
            case 3:
                str8 = "4";
                break;
            case 4:
                str8 = "5";
                break;
            case 5:
                str8 = "6";
                break;
            case 6:
                str8 = "7";
                break;
            case 7:
                str8 = "8";
                break;
            case 8:
                str8 = "9";
                break;
            case 9:
                str8 = "10";
                break;
            case 10:
                str8 = "11";
                break;
            case 11:
                str8 = "12";
                break;
            default:
                break;
        }
        // A result is produced only for a four-digit year from 1900 on, a month of 1..12 and a day
        // of 1..31. The time is compacted, zero-filled and cut to six digits, so year 2015, month
        // 1, day 5 and time "100000" give "20150105100000".
        if (year.length() == 4) {
            if (Translator.toInt(ba, year) >= 1900) {
                if (Translator.toInt(ba, str8) >= 1) {
                    if (Translator.toInt(ba, str8) <= 12) {
                        if (Translator.toInt(ba, day) >= 1) {
                            if (Translator.toInt(ba, day) <= 31) {
                                String padLeft6 = Translator.padLeft(ba, str8, 2);
                                String padLeft7 = Translator.padLeft(ba, day, 2);
                                return year + padLeft6 + padLeft7 + Translator.substringSafe(ba, Translator.compactText(ba, timeValue) + "000000", 0, 6);
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Walks every wswrssitem block of the normalised text and builds one comparison key per item
     * from its title, description, date, GUID and link. Each key is prefixed with listName and a
     * colon, sorted ascending, and returned one per line. Items whose key is empty are left out.
     */
    public static String buildItemList(BA ba, WatchListManager._rfavitem rfavitem, String doc, String listName) throws Exception {
        String normalizeLower = HtmlUtils.normalizeLower(ba, doc);
        List list = new List();
        list.Initialize();
        int indexOf = normalizeLower.indexOf("<wswrssitem>");
        int indexOf2 = indexOf >= 0 ? normalizeLower.indexOf("</wswrssitem>", indexOf) : -1;
        int i = indexOf;
        // The loop ends when no further opening tag exists or no closing tag follows it.
        while (i >= 0 && indexOf2 > i) {
            String substring = normalizeLower.substring(i, indexOf2);
            // Drops the opening wswrssitem tag, keeping only the block's inner text.
            String substring2 = substring.substring(substring.indexOf(">") + 1);
            String extractTagValue = extractTagValue(ba, substring2, "wswrssitemtitle");
            String extractTagValue2 = extractTagValue(ba, substring2, "wswrssitemdescription");
            String extractTagValue3 = extractTagValue(ba, substring2, "wswrssitemguid");
            String extractTagValue4 = extractTagValue(ba, substring2, "wswrssitemdate");
            String extractTagValue5 = extractTagValue(ba, substring2, "wswrssitemlink");
            String stripQuotes = stripQuotes(ba, HtmlUtils.cleanMarkup(ba, extractTagValue, true, true));
            String stripQuotes2 = stripQuotes(ba, HtmlUtils.cleanMarkup(ba, extractTagValue2, true, true));
            String trim = buildCompareKey(ba, rfavitem, stripQuotes, stripQuotes2, extractTagValue4, extractTagValue3, extractTagValue5).trim();
            if (trim.length() > 0) {
                list.Add(listName + ": " + trim);
            }
            // The next search starts at the previous closing tag, so blocks are read in order and
            // never twice.
            indexOf = normalizeLower.indexOf("<wswrssitem>", indexOf2);
            indexOf2 = indexOf >= 0 ? normalizeLower.indexOf("</wswrssitem>", indexOf) : -1;
            i = indexOf;
        }
        list.Sort(true);
        StringBuilderWrapper stringBuilderWrapper = new StringBuilderWrapper();
        stringBuilderWrapper.Initialize();
        int size = list.getSize() - 1;
        for (int i2 = 0; i2 <= size; i2++) {
            stringBuilderWrapper.Append(BA.ObjectToString(list.Get(i2)) + "\n");
        }
        return stringBuilderWrapper.ToString();
    }

    /**
     * Returns the text between the first exact "<tag>" (no attributes) and the next "</tag>". Only
     * the tag name is lower-cased, so the text must already be lower case. For example,
     * "<a><b>x</b></a>" with tag "B" gives "x". It returns an empty string when either tag is
     * missing.
     */
    public static String extractTagValue(BA ba, String str, String str2) throws Exception {
        String lowerCase = str2.toLowerCase();
        int indexOf = str.indexOf("<" + lowerCase + ">");
        if (indexOf >= 0) {
            int indexOf2 = str.indexOf("</" + lowerCase + ">", indexOf);
            if (indexOf2 > indexOf) {
                String substring = str.substring(indexOf, indexOf2);
                return substring.substring(substring.indexOf(">") + 1);
            }
        }
        return "";
    }

    /**
     * Writes a plain-text report between HtmlUtils.wrapperStart and wrapperEnd: an
     * identification-method heading, then "New version" and "Old version" sections listing each
     * item's fields. Each section is filled from a module parsed from the saved file named after
     * rfavitem.sID in the current data directory.
     */
    public static String buildDiffText(BA ba, WatchListManager._rfavitem rfavitem) throws Exception {
        RssFeedModule rssFeedModule = new RssFeedModule();
        BA ba2 = ba.processBA == null ? ba : ba.processBA;
        ScreenPart69 mostCurrent2 = mostCurrent;
        Translator translator = mostCurrent2._translator;
        AppSettings appSettings = mostCurrent2._appsettings;
        rssFeedModule._initialize(ba2, rfavitem, Translator._readfile(ba, AppSettings.getCurrentDataDir(ba), rfavitem.sID + ""));
        rssFeedModule.parseItems();
        RssFeedModule rssFeedModule2 = new RssFeedModule();
        BA ba3 = ba.processBA == null ? ba : ba.processBA;
        ScreenPart69 mostCurrent3 = mostCurrent;
        Translator translator2 = mostCurrent3._translator;
        AppSettings appSettings2 = mostCurrent3._appsettings;
        rssFeedModule2._initialize(ba3, rfavitem, Translator._readfile(ba, AppSettings.getCurrentDataDir(ba), rfavitem.sID + ""));
        rssFeedModule2.parseItems();
        StringBuilderWrapper stringBuilderWrapper = new StringBuilderWrapper();
        stringBuilderWrapper.Initialize();
        stringBuilderWrapper.Append(HtmlUtils.wrapperStart);
        stringBuilderWrapper.Append("");
        if (rssFeedModule.items.getSize() > 0) {
            String str = "";
            // The label follows the same rules as buildCompareKey; for an unknown mode it stays
            // empty and the heading is left out.
            if (rfavitem.rss_compare_item == compareAuto) {
                str = rfavitem.rss_ignore_changed_posts ? "Automatic (Title)" : "Automatic (Title + Text)";
            } else if (rfavitem.rss_compare_item == compareTitle) {
                str = "Title";
            } else if (rfavitem.rss_compare_item == compareTitlePubDate) {
                str = "Title + PubDate";
            } else if (rfavitem.rss_compare_item == compareTitleText) {
                str = "Title + Text";
            } else if (rfavitem.rss_compare_item == compareGuid) {
                str = "GUID";
            } else if (rfavitem.rss_compare_item == compareLink) {
                str = "Link";
            }
            if (!str.equals("")) {
                stringBuilderWrapper.Append("");
                stringBuilderWrapper.Append("***** Item Identification *****\n");
                stringBuilderWrapper.Append("");
                stringBuilderWrapper.Append("\n");
                stringBuilderWrapper.Append("Method: ".concat(str));
                stringBuilderWrapper.Append("\n");
                stringBuilderWrapper.Append("\n");
            }
        }
        stringBuilderWrapper.Append("");
        stringBuilderWrapper.Append("***** New version *****\n");
        stringBuilderWrapper.Append("");
        stringBuilderWrapper.Append("\n");
        int size = rssFeedModule.items.getSize() - 1;
        for (int i = 0; i <= size; i++) {
            RssFeedModule._trssitem _trssitem = (RssFeedModule._trssitem) rssFeedModule.items.Get(i);
            stringBuilderWrapper.Append("Title: " + _trssitem.sTitle + "\n");
            stringBuilderWrapper.Append("Pubdate: " + _trssitem.sPubDate + "\n");
            stringBuilderWrapper.Append("GUID: " + _trssitem.sGuid + "\n");
            stringBuilderWrapper.Append("Link: " + _trssitem.sLink + "\n");
            // Descriptions are shortened by limitWords so that each entry stays at most 16 words
            // or 160 characters.
            stringBuilderWrapper.Append("Text: " + limitWords(ba, _trssitem.sDescription).sWords + "\n");
            stringBuilderWrapper.Append("\n");
        }
        stringBuilderWrapper.Append("\n");
        stringBuilderWrapper.Append("");
        stringBuilderWrapper.Append("***** Old version *****\n");
        stringBuilderWrapper.Append("");
        stringBuilderWrapper.Append("\n");
        int size2 = rssFeedModule2.items.getSize() - 1;
        for (int i2 = 0; i2 <= size2; i2++) {
            RssFeedModule._trssitem _trssitem2 = (RssFeedModule._trssitem) rssFeedModule2.items.Get(i2);
            stringBuilderWrapper.Append("Title: " + _trssitem2.sTitle + "\n");
            stringBuilderWrapper.Append("Pubdate: " + _trssitem2.sPubDate + "\n");
            stringBuilderWrapper.Append("GUID: " + _trssitem2.sGuid + "\n");
            stringBuilderWrapper.Append("Link: " + _trssitem2.sLink + "\n");
            stringBuilderWrapper.Append("Text: " + limitWords(ba, _trssitem2.sDescription).sWords + "\n");
            stringBuilderWrapper.Append("\n");
        }
        stringBuilderWrapper.Append("");
        stringBuilderWrapper.Append(HtmlUtils.wrapperEnd);
        return stringBuilderWrapper.ToString();
    }

    // Builds the text that identifies an item, depending on the comparison mode of the watched feed.
    public static String buildCompareKey(BA ba, WatchListManager._rfavitem rfavitem, String str, String str2, String str3, String str4, String str5) throws Exception {
        if (rfavitem.rss_compare_item == compareAuto) {
            if (!rfavitem.rss_ignore_changed_posts) {
                str = str + " " + str2;
            }
        } else if (rfavitem.rss_compare_item != compareTitle) {
            if (rfavitem.rss_compare_item == compareTitlePubDate) {
                str = str + " " + str3;
            } else if (rfavitem.rss_compare_item == compareTitleText) {
                str = str + " " + str2;
            } else if (rfavitem.rss_compare_item == compareGuid) {
                str = str4;
            } else if (rfavitem.rss_compare_item == compareLink) {
                str = str5;
            } else {
                str = "";
            }
        }
        return Translator._collapsespaces(ba, HtmlUtils.htmlToText(ba, str)).trim();
    }

    public static String extractXmlTag(BA ba, String str, String str2) throws Exception {
        String str3;
        String str4 = str;
        // Only the lower-case CDATA opener is matched, so the input is expected in lower case.
        // Every "]]>" in the text is removed along with it.
        if (str4.contains("<![cdata[")) {
            str4 = str4.replace("<![cdata[", "").replace("]]>", "");
        }
        String lowerCase = str2.toLowerCase();
        // The opening tag is accepted bare or followed by a space, CR, LF or tab, so tags with
        // attributes are found too.
        int indexOf = str4.indexOf("<" + lowerCase + ">");
        if (indexOf == -1) {
            indexOf = str4.indexOf("<" + lowerCase + " ");
            if (indexOf == -1) {
                indexOf = str4.indexOf("<" + lowerCase + BA.ObjectToString(Character.valueOf(Common.Chr(13))));
                if (indexOf == -1) {
                    indexOf = str4.indexOf("<" + lowerCase + BA.ObjectToString(Character.valueOf(Common.Chr(10))));
                    if (indexOf == -1) {
                        indexOf = str4.indexOf("<" + lowerCase + BA.ObjectToString(Character.valueOf(Common.Chr(9))));
                    }
                }
            }
        }
        if (indexOf >= 0) {
            int indexOf2 = str4.indexOf("</" + lowerCase + ">", indexOf);
            if (indexOf2 == -1) {
                indexOf2 = str4.indexOf("</" + lowerCase + " ");
                if (indexOf2 == -1) {
                    indexOf2 = str4.indexOf("</" + lowerCase + BA.ObjectToString(Character.valueOf(Common.Chr(13))));
                    if (indexOf2 == -1) {
                        indexOf2 = str4.indexOf("</" + lowerCase + BA.ObjectToString(Character.valueOf(Common.Chr(10))));
                        if (indexOf2 == -1) {
                            indexOf2 = str4.indexOf("</" + lowerCase + BA.ObjectToString(Character.valueOf(Common.Chr(9))));
                        }
                    }
                }
            }
            // If no closing tag is found the result is empty. Otherwise everything up to the first
            // '>' is cut away, so '<title type="html">Hi</title>' with tag "title" gives "Hi".
            str3 = indexOf2 >= 0 ? str4.substring(indexOf, indexOf2) : "";
            int indexOf3 = str3.indexOf(">");
            if (indexOf3 > 0) {
                str3 = str3.substring(indexOf3 + 1);
            }
        } else {
            str3 = "";
        }
        return Translator._trim(ba, str3);
    }

    // Shortens a text to 16 words or 160 characters; the cut-off part goes to sRest.
    public static _rlimitwords limitWords(BA ba, String str) throws Exception {
        _rlimitwords _rlimitwords = new _rlimitwords();
        _rlimitwords.Initialize();
        _rlimitwords.sWords = HtmlUtils.htmlToText(ba, str);
        _rlimitwords.sRest = "";
        if (_rlimitwords.sWords.length() > 0) {
            String replace = _rlimitwords.sWords.replace(BA.ObjectToString(Character.valueOf(Common.Chr(9))), " ").replace(BA.ObjectToString(Character.valueOf(Common.Chr(10))), " ").replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))), " ");
            String collapseSpaces = Translator._collapsespaces(ba, replace);
            String trimText = Translator._trim(ba, collapseSpaces);
            int length = trimText.length() - 1;
            int spaces = 0;
            for (int i4 = 0; i4 <= length; i4++) {
                if (trimText.charAt(i4) == BA.ObjectToChar(" ")) {
                    spaces++;
                }
                // The text is cut right before the 16th space, and sRest starts with that space.
                // For example, with words of three letters each, the 16th space sits at index 63,
                // so sWords holds 63 characters plus "...".
                if (spaces >= 16) {
                    _rlimitwords.sWords = Translator.substringSafe(ba, trimText, 0, i4) + "...";
                    _rlimitwords.sRest = Translator.substringSafe(ba, trimText, i4, Translator._maxlength(ba));
                    return _rlimitwords;
                }
                // This point is reached only when the text has at least 161 characters and fewer
                // than 16 spaces up to index 160. It keeps the first 160 characters.
                if (i4 >= 160) {
                    _rlimitwords.sWords = Translator.substringSafe(ba, trimText, 0, 160) + "...";
                    _rlimitwords.sRest = Translator.substringSafe(ba, trimText, 160, Translator._maxlength(ba));
                    return _rlimitwords;
                }
            }
        }
        return _rlimitwords;
    }

    public static String stripQuotes(BA ba, String str) throws Exception {
        // Replaces two fixed character sequences with a plain double quote.
        return str.replace("", "\"").replace("", "\"");
    }

    /**
     * Sets every module constant and must run before the other methods use them. The _layout
     * fields copy the mode numbers, so _layoutstandard is 0 and _layoutd is 4.
     */
    public static String _process_globals() throws Exception {
        decodedValue = main.xorDecode(new byte[0], 155333);
        compareAuto = 0;
        compareTitle = 1;
        compareTitlePubDate = 2;
        compareTitleText = 3;
        compareGuid = 4;
        compareLink = 5;
        modeZero = 0;
        modeOne = 1;
        modeTwo = 2;
        modeThree = 3;
        modeFour = 4;
        _layoutstandard = modeZero;
        _layouta = modeOne;
        _layoutb = modeTwo;
        _layoutc = modeThree;
        _layoutd = modeFour;
        return "";
    }

    // Adds items of the previously saved feed version to the current one.
    public static String loadPreviousItems(BA ba, RssFeedModule rssFeedModule, WatchListManager._rfavitem rfavitem) throws Exception {
        int size;
        File file = Common.File;
        if (File.Exists(AppSettings.getCurrentDataDir(ba), rfavitem.sID + "")) {
            RssFeedModule rssFeedModule2 = new RssFeedModule();
            BA ba2 = ba.processBA == null ? ba : ba.processBA;
            ScreenPart69 mostCurrent2 = mostCurrent;
            Translator translator = mostCurrent2._translator;
            AppSettings appSettings2 = mostCurrent2._appsettings;
            rssFeedModule2._initialize(ba2, rfavitem, Translator._readfile(ba, AppSettings.getCurrentDataDir(ba), rfavitem.sID + ""));
            rssFeedModule2.parseItems();
            // For sites RssFeedBuilder does not know, a saved item is added when it was saved at
            // most 6 days ago and no similar item is already present.
            if (!RssFeedBuilder._isknownsite(ba, rfavitem)) {
                int size2 = rssFeedModule2.items.getSize() - 1;
                for (int i = 0; i <= size2; i++) {
                    RssFeedModule._trssitem _trssitem = (RssFeedModule._trssitem) rssFeedModule2.items.Get(i);
                    if (Translator._dayssince(ba, _trssitem.sSaveDate) <= 6 && Common.Not(rssFeedModule.containsSimilar(_trssitem))) {
                        rssFeedModule.items.Add(_trssitem);
                    }
                }
            } else if (rssFeedModule.items.getSize() < 30 && (size = rssFeedModule2.items.getSize() - 1) >= 0) {
                int i2 = 0;
                while (true) {
                    RssFeedModule._trssitem _trssitem2 = (RssFeedModule._trssitem) rssFeedModule2.items.Get(i2);
                    if (Common.Not(rssFeedModule.containsItem(_trssitem2))) {
                        rssFeedModule.items.Add(_trssitem2);
                    }
                    if (rssFeedModule.items.getSize() >= 30) {
                        break;
                    }
                    if (i2 == size) {
                        break;
                    }
                    i2++;
                }
            }
        }
        return "";
    }

    /**
     * Runs only when the item has a photo URL. Every img element in the description is marked
     * removed, the base URL is set to str, and the description is rebuilt from the parsed
     * elements.
     */
    public static String stripImageTags(BA ba, RssFeedModule._trssitem _trssitem, String str) throws Exception {
        if (_trssitem.sPhotoUrl.length() > 0) {
            HtmlDocument htmlDocument = new HtmlDocument();
            htmlDocument._initialize(ba.processBA != null ? ba.processBA : ba);
            htmlDocument.htmlSource = _trssitem.sDescription;
            htmlDocument.parse();
            int size = htmlDocument.elements.getSize() - 1;
            for (int i = 0; i <= size; i++) {
                HtmlDocument._rhtmlelem _rhtmlelem = (HtmlDocument._rhtmlelem) htmlDocument.elements.Get(i);
                if (_rhtmlelem.tagtype == htmlDocument.TAG_IMG) {
                    _rhtmlelem.bRemoved = true;
                }
            }
            htmlDocument._setbaseurl(str);
            _trssitem.sDescription = htmlDocument._gethtml();
        }
        return "";
    }

    public static String removeImageTags(BA ba, RssFeedModule._trssitem _trssitem) throws Exception {
        // The src value is taken from the lower-cased photo tag, and only images whose tag text
        // contains it are removed, so other images stay. The length test short-circuits before any
        // parsing when there is no photo.
        String extractAttribute = HtmlUtils._getattributetext(ba, _trssitem.sPhotoUrl.toLowerCase(), "src");
        if (_trssitem.sPhotoUrl.length() > 0 && _trssitem.sDescription.toLowerCase().contains(extractAttribute)) {
            HtmlDocument htmlDocument = new HtmlDocument();
            htmlDocument._initialize(ba.processBA != null ? ba.processBA : ba);
            htmlDocument.htmlSource = _trssitem.sDescription;
            htmlDocument.parse();
            int size = htmlDocument.elements.getSize() - 1;
            for (int i = 0; i <= size; i++) {
                HtmlDocument._rhtmlelem _rhtmlelem = (HtmlDocument._rhtmlelem) htmlDocument.elements.Get(i);
                if (_rhtmlelem.tagtype == htmlDocument.TAG_IMG && _rhtmlelem.sTag.toLowerCase().contains(extractAttribute)) {
                    _rhtmlelem.bRemoved = true;
                }
            }
            _trssitem.sDescription = htmlDocument._gethtml();
        }
        return "";
    }

    // Lower-cases ASCII letters inside tag names only, leaving the rest of the text untouched.
    public static String lowerCaseTags(BA ba, String str) throws Exception {
        // Works on UTF-8 bytes. Bytes of multi-byte characters are negative as Java bytes and
        // never fall in 65..90, so non-ASCII text is left intact.
        byte[] bytes = str.getBytes("UTF8");
        int length = bytes.length - 1;
        int i = 0;
        for (int i2 = 0; i2 <= length; i2++) {
            int i3 = bytes[i2];
            // The flag is on from '<' until '>' or whitespace, so only the tag name is lowered and
            // attributes after a space keep their case. For example, '<DIV CLASS="X">' becomes
            // '<div CLASS="X">'. The '/' of '</P>' keeps the flag on, so this becomes '</p>'.
            if (i3 == Common.Asc(BA.ObjectToChar("<"))) {
                i = 1;
            } else if (i3 == Common.Asc(BA.ObjectToChar(">")) || i3 == 32 || i3 == 9 || i3 == 10 || i3 == 13) {
                i = 0;
            } else if (i != 0 && i3 >= 65 && i3 <= 90) {
                bytes[i2] = (byte) (i3 + 32);
            }
        }
        return Common.BytesToString(bytes, 0, bytes.length, "UTF8");
    }

    // names FavBrowserActivity uses for the five feed layouts (the five modes)
    public static int _layoutstandard = 0;
    public static int _layouta = 0;
    public static int _layoutb = 0;
    public static int _layoutc = 0;
    public static int _layoutd = 0;
    // start of a cached page that comes from the desktop edition (FavBrowserActivity._writedesktoppage)
    public static String _desktopprefix = "<!--wswdesktop-->";
}
