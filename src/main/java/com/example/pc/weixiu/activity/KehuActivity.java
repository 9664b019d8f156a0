package com.example.pc.weixiu.activity;

/**
 * Contact customer: the task of extra "id" with its customer (clientName).
 */
public class KehuActivity extends OneActivity {
}
