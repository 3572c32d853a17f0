/*
 * Declares the two callbacks a step implements: onInitLayout and nextStep.
 */
package com.velsania.wangpan.activity.resource;

public interface StepsEvent {
      void onInitLayout();

      void nextStep();
}
