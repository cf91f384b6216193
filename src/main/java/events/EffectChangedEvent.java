package events;

/** Posted when the editor's voice effect changes, so the effect lists redraw. */
public final class EffectChangedEvent {
}
