/*
 * Reuses OneActivity's screen and query unchanged, only reading the task id from a different
 * extra.
 */
package com.example.pc.weixiu.activity;

/**
 * The repair step: the task whose id comes as extra "text".
 */
public class MaintainActivity extends OneActivity {

    @Override
    String idKey() {
        return "text";
    }
}
