package com.cyrotec.app.log.ali;

/**
 * What AliLogEntity does with a missing value. STRING_EMPTY_* count null and "" as missing,
 * STRING_NULL_*, NUMBER_NULL_* and BOOLEAN_NULL_* only null. *_DEFAULT puts the given default
 * instead, *_THROW_FIELD leaves the field out, *_THROW_LOG rejects the whole log (the put throws
 * IllegalArgumentException).
 */
public enum LogNullEmptyStrategy {
    STRING_EMPTY_DEFAULT(true, Action.DEFAULT),
    STRING_EMPTY_THROW_FIELD(true, Action.THROW_FIELD),
    STRING_EMPTY_THROW_LOG(true, Action.THROW_LOG),
    STRING_NULL_DEFAULT(false, Action.DEFAULT),
    NUMBER_NULL_DEFAULT(false, Action.DEFAULT),
    NUMBER_NULL_THROW_FIELD(false, Action.THROW_FIELD),
    NUMBER_NULL_THROW_LOG(false, Action.THROW_LOG),
    BOOLEAN_NULL_THROW_FIELD(false, Action.THROW_FIELD);

    enum Action {DEFAULT, THROW_FIELD, THROW_LOG}

    final boolean emptyIsMissing;
    final Action action;

    LogNullEmptyStrategy(boolean emptyIsMissing, Action action) {
        this.emptyIsMissing = emptyIsMissing;
        this.action = action;
    }

    boolean isMissing(Object value) {
        return value == null || (emptyIsMissing && value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }
}
