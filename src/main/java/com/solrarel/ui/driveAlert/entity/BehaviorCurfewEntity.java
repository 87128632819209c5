/*
 * Curfew rule entry; declares nothing beyond what it inherits from BehaviorBaseBean.
 */
package com.solrarel.ui.driveAlert.entity;

import com.solrarel.ui.home.base.BehaviorBaseBean;

public class BehaviorCurfewEntity extends BehaviorBaseBean {
}
