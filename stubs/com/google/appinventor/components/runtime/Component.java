// Stand-in for App Inventor's component runtime, which no registry here serves: what a screen holds.
package com.google.appinventor.components.runtime;

/**
 * Empty here, unlike App Inventor's Component interface, which declares members.
 */
public interface Component
{
}
