package com.briravio.b.registry;

/**
 * The control of a running task, as ProviderRegistry holds it; it declares no members.
 */
public interface TaskControl
{
}
