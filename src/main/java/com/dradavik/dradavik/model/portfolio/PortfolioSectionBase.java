/*
 * Empty common supertype for the portfolio section classes that adds only Serializable.
 */
package com.dradavik.dradavik.model.portfolio;

import java.io.Serializable;

public class PortfolioSectionBase implements Serializable {
}
