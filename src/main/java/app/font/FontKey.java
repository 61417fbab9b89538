/*
 * Empty marker interface; implementers gain no methods, only the type.
 */
package app.font;

public interface FontKey {}
