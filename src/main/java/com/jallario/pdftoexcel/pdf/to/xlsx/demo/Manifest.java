/*
 * Holds the demo package's C2D_MESSAGE permission name as a string constant.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx.demo;

public final class Manifest {
public static final class permission {
public static final String C2D_MESSAGE = "com.jallario.pdftoexcel.pdf.to.xlsx.demo.permission.C2D_MESSAGE";
}
}
