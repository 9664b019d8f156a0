/*
 * Reuses PinActivity whole, only reading the chosen type from the "PollingActivity" preference
 * instead of "TypeId".
 */
package com.example.pc.weixiu.activity;

/**
 * The brands of the inspection type saved as "PollingActivity", as PinActivity does for assets.
 */
public class PinActivity2 extends PinActivity {

    @Override
    String typeKey() {
        return "PollingActivity";
    }
}
