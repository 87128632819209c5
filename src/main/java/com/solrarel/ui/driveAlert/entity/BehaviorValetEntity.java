package com.solrarel.ui.driveAlert.entity;

public class BehaviorValetEntity {
}
