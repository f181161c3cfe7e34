/*
 * Scales the views at rate 0.3, then centres the select-file button and the inline progress circle
 * horizontally.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx.demo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layout_selectfile{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Centring runs after scaling, so it uses the scaled width: screen 720 and view 200 give left 260.
views.get("btn_selectfile").vw.setLeft((int)(0.5 * width - (views.get("btn_selectfile").vw.getWidth())/2));
views.get("load_circle_progress_inline").vw.setLeft((int)(0.5 * width - (views.get("load_circle_progress_inline").vw.getWidth())/2));

}
}
