/*
 * Applies the layout builder's scaling at rate 0.3 to the given views, with no further positioning
 * of individual views.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx.demo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layout_oldconverter{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
