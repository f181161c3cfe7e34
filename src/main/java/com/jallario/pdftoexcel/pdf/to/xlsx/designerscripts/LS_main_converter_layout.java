/*
 * Layout step for the main converter screen that places tab_content below the header plus a
 * 52-unit gap multiplied by Scale.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_main_converter_layout {
public static void LS_general(BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues _lv,
        Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float Scale) throws Exception {anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 
views.get("tab_content").vw.setTop((int)((views.get("pnl_header").vw.getHeight())+ (52d *(Scale)))); 
// Height subtracts the same offset used for top, so the content ends at the layout's bottom;
// height 1280, header 100 and Scale 2 give top 204 and height 1076.
views.get("tab_content").vw.setHeight((int)((height)*(1d)- ((views.get("pnl_header").vw.getHeight())+ (52d *(Scale))))); }}
