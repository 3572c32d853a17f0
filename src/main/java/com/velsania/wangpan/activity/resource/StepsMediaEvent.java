/*
 * Extends StepsEvent with photo ordering by tag list and a deprecated house id callback.
 */
package com.velsania.wangpan.activity.resource;

import java.util.List;

public interface StepsMediaEvent extends StepsEvent {
      void photosOrder(List<Integer> photosTag);

      @Deprecated
      void houseId(int houseId);
}
