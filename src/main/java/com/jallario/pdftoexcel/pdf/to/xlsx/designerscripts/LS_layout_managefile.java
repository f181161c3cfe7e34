/*
 * Layout step for the manage-file screen: after scaling all views at a 0.3 rate, it centres the
 * image view and the go-converter button horizontally within the pnl_empty panel.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_layout_managefile {
public static void LS_general(BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues _lv,
        Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float Scale) throws Exception {anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views); 
// Centring uses pnl_empty's width, not the screen's; a panel 401 wide and a view 101 wide give
// 200.5 - 50 = 150.5, truncated to 150.
views.get("imageview1").vw.setLeft((int)(((views.get("pnl_empty").vw.getWidth())/2.0)- ((views.get("imageview1").vw.getWidth())/2))); 
views.get("cmd_goconverter").vw.setLeft((int)(((views.get("pnl_empty").vw.getWidth())/2.0)- ((views.get("cmd_goconverter").vw.getWidth())/2))); }}
