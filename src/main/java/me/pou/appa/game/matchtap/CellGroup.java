/*
 * Holds one connected set of same-type board cells and that type.
 */
package me.pou.appa.game.matchtap;

import java.util.ArrayList;

public class CellGroup
{
  public int type;
  public ArrayList cells = new ArrayList();
}
