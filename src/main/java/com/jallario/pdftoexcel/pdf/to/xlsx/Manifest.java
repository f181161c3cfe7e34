/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

public final class Manifest {
public static final class permission {
public static final String C2D_MESSAGE = "com.jallario.pdftoexcel.pdf.to.xlsx.permission.C2D_MESSAGE";
}
}
