/*
 * Holds a list of items and the Avatar they belong to; hasOwner tells whether an owner was given.
 */
package me.pou.appa.creature;

import java.util.ArrayList;

import me.pou.appa.character.Avatar;

public class PurchaseState {

    public ArrayList items;

    public Avatar owner;

    public PurchaseState(Avatar avatar) {

        this.owner = avatar;
    }

    public boolean hasOwner() {

        return this.owner != null;
    }

}
