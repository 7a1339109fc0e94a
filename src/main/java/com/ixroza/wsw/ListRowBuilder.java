/*
 * Builds rows for a custom list view. Each builder creates a panel, lays out labels for an
 * optional icon, a single-line title, an optional measured subtitle and, for some rows, a check
 * glyph, then adds the panel to the list keyed by a caller-supplied value. Vertical offsets and
 * row heights scale with AppSettings row spacing, and text sizes with AppSettings base text size.
 * Most builders first call indexOfItem: a value not yet in the list is appended with addPanel,
 * while a value already present gets a new panel through insertPanel at that position followed by
 * setNextIndex. The underscore-prefixed methods forward to the named builders.
 */
package com.ixroza.wsw;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;

public class ListRowBuilder {
    /**
     * addHeaderItem always reads themeColors from this shared instance, and addIconSubtitleItem
     * does so for enabled icons, so themeColors has to be assigned on it before those calls.
     */
    private static ListRowBuilder mostCurrent = new ListRowBuilder();
    public AppSettings browserState = null;
    public ThemeColors themeColors = null;

    public ListRowBuilder() {
    }

    /**
     * Always throws; the class is used only through its static methods.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Builds a row with a title, an optional gray subtitle and a check glyph at the right edge;
     * enabled=false turns all three labels LightGray. It always returns "", so callers get nothing
     * back but the changed list.
     */
    public static String addCheckboxItem(BA ba, customlistview listView, Object value, String title, String text, boolean checked, boolean enabled) throws Exception {
        View view;
        int indexOfItem = indexOfItem(ba, listView, value);
        // rows without a second line get extra vertical padding
        int padding = text.length() == 0 ? Common.DipToCurrent(5) : 0;
        StringUtils stringUtils = new StringUtils();
        PanelWrapper panelWrapper = new PanelWrapper();
        panelWrapper.Initialize(ba, "");
        panelWrapper.setColor(Colors.White);
        LabelWrapper titleLabel = new LabelWrapper();
        titleLabel.Initialize(ba, "");
        PanelWrapper hostPanel = listView.getHostPanel();
        int titleLeft = Common.DipToCurrent(15);
        // The title top is dip10 plus padding plus one row-spacing step, e.g. dip15 + spacing when
        // there is no subtitle. Its width of hostWidth - dip70 stops it short of the check glyph
        // column that starts at hostWidth - dip50.
        float titleTop = Common.DipToCurrent(10) + padding;
        panelWrapper.AddView(titleLabel.getObject(), titleLeft, (int) (titleTop + (1.0f * AppSettings.getRowSpacing(ba))), hostPanel.getWidth() - Common.DipToCurrent(70), Common.DipToCurrent(20));
        titleLabel.setTag("title");
        titleLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 16);
        // 16 | 3 are Android's CENTER_VERTICAL and LEFT gravity flags, so the text is left-aligned
        // and vertically centered in the label.
        titleLabel.setGravity(Bit.Or(16, 3));
        titleLabel.setSingleLine(true);
        titleLabel.setEllipsize("END");
        titleLabel.setText(BA.ObjectToCharSequence(title));
        if (enabled) {
            titleLabel.setTextColor(Colors.Black);
        } else {
            titleLabel.setTextColor(Colors.LightGray);
        }
        // This replaces the dip20 height given to AddView, so the title label ends up dip25 tall.
        titleLabel.setHeight(Common.DipToCurrent(25));
        LabelWrapper checkboxLabel = new LabelWrapper();
        checkboxLabel.Initialize(ba, "");
        checkboxLabel.setTag("checkbox");
        PanelWrapper hostPanel2 = listView.getHostPanel();
        int checkboxRightMargin = Common.DipToCurrent(50);
        // The check glyph moves up by the same padding that moves the title down: without a
        // subtitle it sits at dip10 + spacing, with one at dip15 + spacing.
        float checkboxTop = Common.DipToCurrent(15) - padding;
        panelWrapper.AddView(checkboxLabel.getObject(), hostPanel2.getWidth() - checkboxRightMargin, (int) (checkboxTop + (1.0f * AppSettings.getRowSpacing(ba))), Common.DipToCurrent(40), Common.DipToCurrent(30));
        checkboxLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 26);
        checkboxLabel.setTypeface(TypefaceWrapper.getMATERIALICONS());
        // Checked and unchecked states pick two different Material Icons code points; the typeface
        // is set just before, so the character draws as an icon rather than as text.
        if (checked) {
            checkboxLabel.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59444))));
        } else {
            checkboxLabel.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59445))));
        }
        if (enabled) {
            // An enabled glyph uses one fixed ARGB color; disabled uses LightGray like the other
            // labels.
            checkboxLabel.setTextColor(-10782248);
        } else {
            checkboxLabel.setTextColor(Colors.LightGray);
        }
        int height;
        if (text.length() > 0) {
            LabelWrapper textLabel = new LabelWrapper();
            textLabel.Initialize(ba, "");
            view = textLabel.getObject();
            int textLeft = Common.DipToCurrent(15);
            float textTop = Common.DipToCurrent(35);
            // The subtitle top counts two spacing steps, one more than the title above it, so both
            // lines keep the same gap as spacing grows.
            panelWrapper.AddView(view, textLeft, (int) (textTop + (2.0f * AppSettings.getRowSpacing(ba))), listView.getHostPanel().getWidth() - Common.DipToCurrent(70), Common.DipToCurrent(20));
            textLabel.setTag("text");
            textLabel.setText(BA.ObjectToCharSequence(text));
            textLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 14);
            textLabel.setGravity(Bit.Or(16, 3));
            // The measurement uses the label's text size and width, so setTextSize has to run
            // before this line; the result then replaces the dip20 height from AddView.
            int textHeight = stringUtils.MeasureMultilineTextHeight(textLabel.getObject(), BA.ObjectToCharSequence(text));
            if (enabled) {
                textLabel.setTextColor(Colors.Gray);
            } else {
                textLabel.setTextColor(Colors.LightGray);
            }
            textLabel.setHeight(textHeight);
            // Reading the height back from the label gives the value the row height below is built
            // from.
            height = textLabel.getHeight();
        } else {
            height = 0;
        }
        // a new value is appended, an existing one is replaced in place
        if (indexOfItem == -1) {
            // Row height = subtitle height + 2 × padding + dip49 + spacing × (2 with a subtitle,
            // else 1). Without a subtitle that is 0 + dip10 + dip49 = dip59 + one spacing; with a
            // 40 px subtitle at density 1 it is 40 + 49 = 89 + two spacings. The sum is a double
            // and the cast truncates it.
            listView.addPanel(panelWrapper, (int) ((height + padding * 2 + Common.DipToCurrent(49)) + BA.ObjectToNumber(Integer.valueOf(text.length() > 0 ? 2 : 1)) * AppSettings.getRowSpacing(ba)), value);
        } else {
            // For a value already in the list, the same height is used to insert the new panel at
            // the found index, and the list's next index is set to the slot just after it.
            listView.insertPanel(indexOfItem, panelWrapper, (int) ((height + padding * 2 + Common.DipToCurrent(49)) + BA.ObjectToNumber(Integer.valueOf(text.length() > 0 ? 2 : 1)) * AppSettings.getRowSpacing(ba)), value);
            listView.setNextIndex(indexOfItem + 1);
        }
        return "";
    }

    /**
     * Like addCheckboxItem, but with an optional icon glyph at the left that shifts the title and
     * subtitle right, and a highlighted flag that turns the title and most icons red.
     */
    public static String addIconItem(BA ba, customlistview listView, Object value, boolean fontAwesome, String icon, String title, String text, boolean checked, boolean enabled, boolean highlighted) throws Exception {
        View view;
        int indexOfItem = indexOfItem(ba, listView, value);
        int padding = text.length() == 0 ? Common.DipToCurrent(5) : 0;
        StringUtils stringUtils = new StringUtils();
        PanelWrapper panelWrapper = new PanelWrapper();
        panelWrapper.Initialize(ba, "");
        panelWrapper.setColor(Colors.White);
        // Without a subtitle the padding becomes dip5 + dip15 = dip20, so the title top is dip30 +
        // spacing, the row is dip40 + dip49 = dip89 + spacing, and the check glyph top is dip15 -
        // dip20 = -dip5 + spacing.
        if (text.length() == 0) {
            padding += Common.DipToCurrent(15);
        }
        // An empty icon string means no icon label at all; otherwise the string is drawn with
        // FontAwesome or Material Icons depending on fontAwesome.
        if (!icon.equals("")) {
            LabelWrapper iconLabel = new LabelWrapper();
            iconLabel.Initialize(ba, "");
            PanelWrapper hostPanel = listView.getHostPanel();
            int iconLeft = Common.DipToCurrent(15);
            float iconTop = padding + Common.DipToCurrent(10);
            // The icon label spans nearly the full row width, but its left gravity keeps the glyph
            // at the left edge, under the title's starting offset.
            panelWrapper.AddView(iconLabel.getObject(), iconLeft, (int) (iconTop + (1.0f * AppSettings.getRowSpacing(ba))), hostPanel.getWidth() - Common.DipToCurrent(30), Common.DipToCurrent(20));
            iconLabel.setTag("icon");
            if (fontAwesome) {
                iconLabel.setTypeface(TypefaceWrapper.getFONTAWESOME());
            } else {
                iconLabel.setTypeface(TypefaceWrapper.getMATERIALICONS());
            }
            iconLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 20);
            iconLabel.setGravity(Bit.Or(16, 3));
            iconLabel.setText(BA.ObjectToCharSequence(icon));
            if (enabled) {
                // Three specific glyphs get their own fixed colors, and they are tested before
                // highlighted, so highlighting never recolors them; any other icon is red when
                // highlighted, else black, and every icon is LightGray when disabled.
                if (icon.equals(BA.ObjectToString(Common.Chr(61763)))) {
                    iconLabel.setTextColor(-2263296);
                } else if (icon.equals(BA.ObjectToString(Common.Chr(61445)))) {
                    iconLabel.setTextColor(-2448096);
                } else if (icon.equals(BA.ObjectToString(Common.Chr(61818)))) {
                    iconLabel.setTextColor(-6243619);
                } else if (highlighted) {
                    iconLabel.setTextColor(Colors.Red);
                } else {
                    iconLabel.setTextColor(Colors.Black);
                }
            } else {
                iconLabel.setTextColor(Colors.LightGray);
            }
            iconLabel.setHeight(Common.DipToCurrent(25));
        }
        LabelWrapper titleLabel = new LabelWrapper();
        titleLabel.Initialize(ba, "");
        // With an icon the title starts at dip40 to clear the glyph, otherwise at dip15. Its width
        // hostWidth - dip55 - titleLeft puts its right edge dip5 left of the check glyph column at
        // hostWidth - dip50, whichever left offset is used.
        int titleLeft = !icon.equals("") ? Common.DipToCurrent(40) : Common.DipToCurrent(15);
        PanelWrapper hostPanel2 = listView.getHostPanel();
        int titleRightMargin = Common.DipToCurrent(55);
        float titleTop = padding + Common.DipToCurrent(10);
        panelWrapper.AddView(titleLabel.getObject(), titleLeft, (int) (titleTop + (1.0f * AppSettings.getRowSpacing(ba))), hostPanel2.getWidth() - titleRightMargin - titleLeft, Common.DipToCurrent(20));
        titleLabel.setTag("title");
        titleLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 16);
        titleLabel.setGravity(Bit.Or(16, 3));
        titleLabel.setSingleLine(true);
        titleLabel.setEllipsize("END");
        titleLabel.setText(BA.ObjectToCharSequence(title));
        if (enabled) {
            if (highlighted) {
                titleLabel.setTextColor(Colors.Red);
            } else {
                titleLabel.setTextColor(Colors.Black);
            }
        } else {
            titleLabel.setTextColor(Colors.LightGray);
        }
        titleLabel.setHeight(Common.DipToCurrent(25));
        LabelWrapper checkboxLabel = new LabelWrapper();
        checkboxLabel.Initialize(ba, "");
        checkboxLabel.setTag("checkbox");
        PanelWrapper hostPanel3 = listView.getHostPanel();
        int checkboxRightMargin = Common.DipToCurrent(50);
        float checkboxTop = Common.DipToCurrent(15) - padding;
        panelWrapper.AddView(checkboxLabel.getObject(), hostPanel3.getWidth() - checkboxRightMargin, (int) (checkboxTop + (1.0f * AppSettings.getRowSpacing(ba))), Common.DipToCurrent(40), Common.DipToCurrent(30));
        checkboxLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 26);
        checkboxLabel.setTypeface(TypefaceWrapper.getMATERIALICONS());
        if (checked) {
            checkboxLabel.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59444))));
        } else {
            checkboxLabel.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59445))));
        }
        if (enabled) {
            checkboxLabel.setTextColor(-10782248);
        } else {
            checkboxLabel.setTextColor(Colors.LightGray);
        }
        int height;
        if (text.length() > 0) {
            LabelWrapper textLabel = new LabelWrapper();
            textLabel.Initialize(ba, "");
            view = textLabel.getObject();
            // The subtitle shares the title's left offset, so it lines up under the title when an
            // icon is present. A subtitle only exists when the padding is 0, so its top is dip35 +
            // two spacings.
            float textTop = padding + Common.DipToCurrent(35);
            panelWrapper.AddView(view, titleLeft, (int) (textTop + (2.0f * AppSettings.getRowSpacing(ba))), listView.getHostPanel().getWidth() - Common.DipToCurrent(55) - titleLeft, Common.DipToCurrent(20));
            textLabel.setTag("text");
            textLabel.setText(BA.ObjectToCharSequence(text));
            textLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 14);
            textLabel.setGravity(Bit.Or(16, 3));
            int textHeight = stringUtils.MeasureMultilineTextHeight(textLabel.getObject(), BA.ObjectToCharSequence(text));
            if (enabled) {
                textLabel.setTextColor(Colors.Gray);
            } else {
                textLabel.setTextColor(Colors.LightGray);
            }
            textLabel.setHeight(textHeight);
            height = textLabel.getHeight();
        } else {
            height = 0;
        }
        // Same height formula as addCheckboxItem, but with the larger padding when there is no
        // subtitle, e.g. dip89 + one spacing.
        if (indexOfItem == -1) {
            listView.addPanel(panelWrapper, (int) ((height + padding * 2 + Common.DipToCurrent(49)) + BA.ObjectToNumber(Integer.valueOf(text.length() > 0 ? 2 : 1)) * AppSettings.getRowSpacing(ba)), value);
        } else {
            listView.insertPanel(indexOfItem, panelWrapper, (int) ((height + padding * 2 + Common.DipToCurrent(49)) + BA.ObjectToNumber(Integer.valueOf(text.length() > 0 ? 2 : 1)) * AppSettings.getRowSpacing(ba)), value);
            listView.setNextIndex(indexOfItem + 1);
        }
        return "";
    }

    /**
     * Builds a section header on a fixed tinted background with a title in the theme text color
     * and an optional gray subtitle; it has no enabled, highlighted or checked states.
     */
    public static String addHeaderItem(BA ba, customlistview listView, Object value, String title, String text) throws Exception {
        int indexOfItem = indexOfItem(ba, listView, value);
        PanelWrapper panelWrapper = new PanelWrapper();
        panelWrapper.Initialize(ba, "");
        panelWrapper.setColor(-460552);
        LabelWrapper titleLabel = new LabelWrapper();
        titleLabel.Initialize(ba, "");
        PanelWrapper hostPanel = listView.getHostPanel();
        int titleLeft = Common.DipToCurrent(15);
        float titleTop = Common.DipToCurrent(3);
        panelWrapper.AddView(titleLabel.getObject(), titleLeft, (int) (titleTop + (1.0f * AppSettings.getRowSpacing(ba))), hostPanel.getWidth() - Common.DipToCurrent(30), Common.DipToCurrent(25));
        titleLabel.setTag("title");
        titleLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 16);
        titleLabel.setGravity(Bit.Or(16, 3));
        titleLabel.setSingleLine(true);
        titleLabel.setEllipsize("END");
        titleLabel.setText(BA.ObjectToCharSequence(title));
        // The color comes from mostCurrent.themeColors, so that field must be set before any
        // header is built.
        titleLabel.setTextColor(mostCurrent.themeColors._gettextcolor(ba));
        titleLabel.setHeight(Common.DipToCurrent(25));
        if (text.length() > 0) {
            StringUtils stringUtils = new StringUtils();
            LabelWrapper textLabel = new LabelWrapper();
            textLabel.Initialize(ba, "");
            PanelWrapper hostPanel2 = listView.getHostPanel();
            int textLeft = Common.DipToCurrent(15);
            float textTop = Common.DipToCurrent(25);
            panelWrapper.AddView(textLabel.getObject(), textLeft, (int) (textTop + (2.0f * AppSettings.getRowSpacing(ba))), hostPanel2.getWidth() - Common.DipToCurrent(30), Common.DipToCurrent(20));
            textLabel.setTag("text");
            textLabel.setText(BA.ObjectToCharSequence(text));
            textLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 14);
            textLabel.setGravity(Bit.Or(16, 3));
            int textHeight = stringUtils.MeasureMultilineTextHeight(textLabel.getObject(), BA.ObjectToCharSequence(text));
            textLabel.setTextColor(Colors.Gray);
            textLabel.setHeight(textHeight);
            // With a subtitle the row is the measured subtitle height + dip30 + two spacings, e.g.
            // a 40 px subtitle at density 1 gives 70 + two spacings.
            if (indexOfItem == -1) {
                float height = textLabel.getHeight() + Common.DipToCurrent(30);
                listView.addPanel(panelWrapper, (int) (height + (2.0f * AppSettings.getRowSpacing(ba))), value);
            } else {
                float height2 = textLabel.getHeight() + Common.DipToCurrent(30);
                listView.insertPanel(indexOfItem, panelWrapper, (int) (height2 + (2.0f * AppSettings.getRowSpacing(ba))), value);
                listView.setNextIndex(indexOfItem + 1);
            }
        } else if (indexOfItem == -1) {
            // Without a subtitle the row is the dip25 title + dip6 = dip31, still plus two spacing
            // steps even though only one line is shown.
            float height3 = titleLabel.getHeight() + Common.DipToCurrent(6);
            listView.addPanel(panelWrapper, (int) (height3 + (2.0f * AppSettings.getRowSpacing(ba))), value);
        } else {
            float height4 = titleLabel.getHeight() + Common.DipToCurrent(6);
            listView.insertPanel(indexOfItem, panelWrapper, (int) (height4 + (2.0f * AppSettings.getRowSpacing(ba))), value);
            listView.setNextIndex(indexOfItem + 1);
        }
        return "";
    }

    /**
     * Adds a 1 dip separator panel in a fixed color, keyed by value. Unlike the other builders it
     * has no insert path, so a value already present leaves the list unchanged.
     */
    public static String addDivider(BA ba, customlistview listView, Object value) throws Exception {
        // only added once per value
        if (indexOfItem(ba, listView, value) == -1) {
            PanelWrapper panelWrapper = new PanelWrapper();
            panelWrapper.Initialize(ba, "");
            panelWrapper.setColor(-6250336);
            listView.addPanel(panelWrapper, Common.DipToCurrent(1), value);
        }
        return "";
    }

    /**
     * Delegates with an empty icon and fontAwesome false, so the row has a title at dip15, an
     * optional subtitle and no check glyph. The argument order here is highlighted then enabled,
     * unlike addCheckboxItem's checked then enabled.
     */
    public static String addTitleItem(BA ba, customlistview listView, Object value, String title, String text, boolean highlighted, boolean enabled) throws Exception {
        addIconSubtitleItem(ba, listView, value, false, "", title, text, highlighted, enabled);
        return "";
    }

    /**
     * Builds a row with an optional icon, a title and an optional subtitle, but no check glyph;
     * enabled icons take their color mostly from the theme accent.
     */
    public static String addIconSubtitleItem(BA ba, customlistview listView, Object value, boolean fontAwesome, String icon, String title, String text, boolean highlighted, boolean enabled) throws Exception {
        View view;
        int indexOfItem = indexOfItem(ba, listView, value);
        StringUtils stringUtils = new StringUtils();
        PanelWrapper panelWrapper = new PanelWrapper();
        panelWrapper.Initialize(ba, "");
        panelWrapper.setColor(Colors.White);
        int defaultTop = Common.DipToCurrent(10);
        // single-line rows start lower so the title stays centered
        int top = text.length() == 0 ? Common.DipToCurrent(15) : defaultTop;
        // The icon is placed at the same top as the title, so the two line up on one baseline
        // band.
        if (!icon.equals("")) {
            LabelWrapper iconLabel = new LabelWrapper();
            iconLabel.Initialize(ba, "");
            PanelWrapper hostPanel = listView.getHostPanel();
            int iconLeft = Common.DipToCurrent(15);
            panelWrapper.AddView(iconLabel.getObject(), iconLeft, (int) (top + (1.0f * AppSettings.getRowSpacing(ba))), hostPanel.getWidth() - Common.DipToCurrent(30), Common.DipToCurrent(25));
            iconLabel.setTag("icon");
            if (fontAwesome) {
                iconLabel.setTypeface(TypefaceWrapper.getFONTAWESOME());
            } else {
                iconLabel.setTypeface(TypefaceWrapper.getMATERIALICONS());
            }
            iconLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 20);
            iconLabel.setGravity(Bit.Or(16, 3));
            iconLabel.setText(BA.ObjectToCharSequence(icon));
            if (enabled) {
                // One glyph keeps a fixed color, and a second always takes the theme accent even
                // when highlighted. Any other icon is red when highlighted and the accent color
                // otherwise; when disabled every icon is LightGray.
                if (icon.equals(BA.ObjectToString(Common.Chr(61763)))) {
                    iconLabel.setTextColor(-2263296);
                } else if (icon.equals(BA.ObjectToString(Common.Chr(61818)))) {
                    iconLabel.setTextColor(mostCurrent.themeColors.getAccentColor(ba));
                } else if (highlighted) {
                    iconLabel.setTextColor(Colors.Red);
                } else {
                    iconLabel.setTextColor(mostCurrent.themeColors.getAccentColor(ba));
                }
            } else {
                iconLabel.setTextColor(Colors.LightGray);
            }
            iconLabel.setHeight(Common.DipToCurrent(25));
        }
        LabelWrapper titleLabel = new LabelWrapper();
        titleLabel.Initialize(ba, "");
        int iconTitleLeft = Common.DipToCurrent(45);
        // With an icon the title moves to dip45; its width stays hostWidth - dip30 either way.
        int titleLeft = icon.equals("") ? Common.DipToCurrent(15) : iconTitleLeft;
        view = titleLabel.getObject();
        PanelWrapper hostPanel2 = listView.getHostPanel();
        panelWrapper.AddView(view, titleLeft, (int) (top + (1.0f * AppSettings.getRowSpacing(ba))), hostPanel2.getWidth() - Common.DipToCurrent(30), Common.DipToCurrent(25));
        titleLabel.setTag("title");
        titleLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 16);
        titleLabel.setGravity(Bit.Or(16, 3));
        titleLabel.setSingleLine(true);
        titleLabel.setEllipsize("END");
        titleLabel.setText(BA.ObjectToCharSequence(title));
        if (enabled) {
            if (highlighted) {
                titleLabel.setTextColor(Colors.Red);
            } else {
                titleLabel.setTextColor(Colors.Black);
            }
        } else {
            titleLabel.setTextColor(Colors.LightGray);
        }
        titleLabel.setHeight(Common.DipToCurrent(25));
        // A title-only row is dip55 tall before spacing, e.g. dip55 + one spacing at the add call.
        int rowHeight = Common.DipToCurrent(55);
        if (text.length() > 0) {
            LabelWrapper textLabel = new LabelWrapper();
            textLabel.Initialize(ba, "");
            PanelWrapper hostPanel3 = listView.getHostPanel();
            int textLeft = Common.DipToCurrent(15);
            float textTop = Common.DipToCurrent(35);
            // The subtitle starts at dip15 whether or not there is an icon, so with an icon it
            // sits under the icon column rather than under the title.
            panelWrapper.AddView(textLabel.getObject(), textLeft, (int) (textTop + (2.0f * AppSettings.getRowSpacing(ba))), hostPanel3.getWidth() - Common.DipToCurrent(30), Common.DipToCurrent(20));
            textLabel.setTag("text");
            if (text.length() == 0) {
                textLabel.setText(BA.ObjectToCharSequence(" "));
            } else {
                textLabel.setText(BA.ObjectToCharSequence(text));
            }
            textLabel.setTextSize(AppSettings.getBaseTextSize(ba) + 14);
            textLabel.setGravity(Bit.Or(16, 3));
            int textHeight = stringUtils.MeasureMultilineTextHeight(textLabel.getObject(), BA.ObjectToCharSequence(text));
            if (enabled) {
                if (highlighted) {
                    textLabel.setTextColor(Colors.Red);
                } else {
                    textLabel.setTextColor(Colors.Gray);
                }
            } else {
                textLabel.setTextColor(Colors.LightGray);
            }
            textLabel.setHeight(textHeight);
            // With a subtitle the base height is measured height + dip49, to which two spacing
            // steps are added below.
            rowHeight = textLabel.getHeight() + Common.DipToCurrent(49);
        }
        if (indexOfItem == -1) {
            // The row height is converted to double so spacing × line count can be added, and the
            // cast back to int truncates the total.
            listView.addPanel(panelWrapper, (int) (((double) rowHeight) + (BA.ObjectToNumber(Integer.valueOf(text.length() > 0 ? 2 : 1)) * AppSettings.getRowSpacing(ba))), value);
        } else {
            listView.insertPanel(indexOfItem, panelWrapper, (int) (((double) rowHeight) + (BA.ObjectToNumber(Integer.valueOf(text.length() > 0 ? 2 : 1)) * AppSettings.getRowSpacing(ba))), value);
            listView.setNextIndex(indexOfItem + 1);
        }
        return "";
    }

    // returns the position of the item holding the given value, or -1
    public static int indexOfItem(BA ba, customlistview listView, Object value) throws Exception {
        // The loop compares the stored item's equals against value and returns the first match, so
        // duplicates resolve to the lowest index and an empty list gives -1. Boxed types must
        // match, e.g. an item stored as Integer 3 never equals a Long 3. Every builder call scans
        // the list, so its cost grows with the number of rows.
        int size = listView.getSize();
        for (int i = 0; i <= size - 1; i++) {
            if (listView.getItem(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public static String _process_globals() throws Exception {
        // Does nothing and always returns "".
        return "";
    }

    /**
     * Names the bookmark properties screen and the add-URL list use for the rows above.
     */
    public static String _addtextrow(BA ba, customlistview listView, Object value, String title, String text, boolean highlighted, boolean enabled) throws Exception {
        // Forwards to addTitleItem, keeping the same argument order.
        return addTitleItem(ba, listView, value, title, text, highlighted, enabled);
    }

    public static String _addcheckboxrow(BA ba, customlistview listView, Object value, String title, String text, boolean checked, boolean enabled) throws Exception {
        // Forwards to addCheckboxItem unchanged.
        return addCheckboxItem(ba, listView, value, title, text, checked, enabled);
    }

    public static String _addheaderrow(BA ba, customlistview listView, Object value, String title, String text) throws Exception {
        // Forwards to addHeaderItem unchanged.
        return addHeaderItem(ba, listView, value, title, text);
    }

    public static String _additemlistrow(BA ba, customlistview listView, Object value, boolean fontAwesome, String icon, String title, String text, boolean checked, boolean enabled, boolean highlighted) throws Exception {
        // Forwards to addIconItem with checked before enabled and highlighted last, matching that
        // method's order.
        return addIconItem(ba, listView, value, fontAwesome, icon, title, text, checked, enabled, highlighted);
    }
}
