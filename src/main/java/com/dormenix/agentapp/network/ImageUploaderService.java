package com.dormenix.agentapp.network;

/**
 * Declares no methods, so it adds no behaviour to any type that implements it.
 */
public interface ImageUploaderService {
}
