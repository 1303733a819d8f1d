/*
 * Declares an empty class with no fields and no methods.
 */
package jp.obralia.pointtown.app.model;

public class DatabaseConfiguration {
}
