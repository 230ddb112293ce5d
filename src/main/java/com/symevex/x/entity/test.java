/*
 * Declares an empty class with no fields or methods.
 */
package com.symevex.x.entity;

public class test {
}
