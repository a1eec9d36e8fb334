/*
 * Pairs a slot id with the factory that load registers under that id.
 */
package com.briravio.portal.lookandfeel;

public class SlotEntry {
	protected int slotId;

	protected Factory slotFactory;

	public SlotEntry(final int aSlotId, final Factory aFactory) {
		this.slotId = aSlotId;
		this.slotFactory = aFactory;
	}
}
