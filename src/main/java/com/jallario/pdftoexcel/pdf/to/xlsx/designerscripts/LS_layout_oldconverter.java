/*
 * Layout step for the old converter screen that scales all views at a 0.3 rate, then centres the
 * loading indicator horizontally across the full layout width.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_layout_oldconverter {
public static void LS_general(BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues _lv,
        Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float Scale) throws Exception {anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views); 
// With width 720 and an indicator 100 wide, left becomes 360 - 50 = 310.
views.get("loadingindicatorview1").vw.setLeft((int)((width)*(0.5)- ((views.get("loadingindicatorview1").vw.getWidth())/2))); }}
