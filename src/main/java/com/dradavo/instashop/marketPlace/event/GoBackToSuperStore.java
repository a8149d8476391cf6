/*
 * Carries no fields or behaviour; an instance's type is all it conveys.
 */
package com.dradavo.instashop.marketPlace.event;

public class GoBackToSuperStore {
    public GoBackToSuperStore() {
    }

}
