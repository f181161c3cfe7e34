/*
 * Scales the converter views at rate 0.3, centres the logo and progress circle horizontally and
 * the title vertically, then sizes the loading and main fragments to fill the screen below a
 * 45-unit top offset.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx.demo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main_converter_layout{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("logo_load").vw.setLeft((int)(0.5 * width - (views.get("logo_load").vw.getWidth())/2));
views.get("load_circle_progress").vw.setLeft((int)(0.5 * width - (views.get("load_circle_progress").vw.getWidth())/2));
// Same half-minus-half centring as the left edges, applied to height.
views.get("title_app_load").vw.setTop((int)(0.5 * height - (views.get("title_app_load").vw.getHeight())/2));
// smaller screens leave less space below the fragments
if (LayoutBuilder.getScreenSize() < 6) {
views.get("loading_frag").vw.setTop((int)(45.0 * scale));
// Leaves 45 scaled units above and 50 below: height 1280 and scale 2 give 1280-100-90=1090.
views.get("loading_frag").vw.setHeight((int)(1.0 * height - 50.0 * scale - 45.0 * scale));

views.get("main_frag").vw.setTop((int)(45.0 * scale));
views.get("main_frag").vw.setHeight((int)(1.0 * height - 50.0 * scale - 45.0 * scale));


}
else {
views.get("loading_frag").vw.setTop((int)(45.0 * scale));
// Larger screens reserve 90 scaled units below the fragments instead of 50.
views.get("loading_frag").vw.setHeight((int)(1.0 * height - 90.0 * scale - 45.0 * scale));

views.get("main_frag").vw.setTop((int)(45.0 * scale));
views.get("main_frag").vw.setHeight((int)(1.0 * height - 90.0 * scale - 45.0 * scale));


}
}
}
