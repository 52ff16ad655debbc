/*
 * Empty abstract base for repositories, holding no state or methods.
 */
package com.client.irrigerconnect.model.repositories;

public abstract class BaseRepository {
}
