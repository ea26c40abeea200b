/*
 * Declares the two action kinds, points and visit, as an enum nested in ActionTypes.
 */
package com.valsara.app.type;

public class ActionTypes {
    public enum ActionType {
        points,
        visit;
    }
}
