/*
 * Empty serializable class that declares no fields or methods.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class VideoInterviewUploadList implements Serializable {
}
