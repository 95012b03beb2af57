/*
 * Ten int constants numbered 0 to 9 in declaration order, with the shape codes first and AUTO and
 * NONE as the last two values.
 */
package com.norrilor.solibrary.protocols;

public class SymbolType 
{
  public static final int RECT =0;
  public static final int SPIN_RECT = 1;
  public static final int DOWN_TRIANGLE = 2;
  public static final int UP_TRIANGLE = 3;
  public static final int RIGHT_TRIANGLE = 4;
  public static final int LEFT_TRINAGLE = 5;  
  public static final int SAND_WATCH_SIDE = 6;  
  public static final int SAND_WATCH = 7; 
  public static final int AUTO = 8;
  public static final int NONE =  9;
}
