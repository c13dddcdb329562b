package com.minetro.awt;

/**
 * javax.imageio.metadata.IIOMetadataNode
 */
public class IIOMetadataNode {

}
