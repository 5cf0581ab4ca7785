package com.dormenix.agentapp.network;

/**
 * The request options type GlideRequests keeps (as Glide's generated API would name it). Written
 * by hand; it adds nothing to RequestOptions.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
}
