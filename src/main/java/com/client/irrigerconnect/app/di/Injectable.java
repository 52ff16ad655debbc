package com.client.irrigerconnect.app.di;

/**
 * Marks an activity or fragment that AppInjector injects when it is created.
 */
public interface Injectable {
}
