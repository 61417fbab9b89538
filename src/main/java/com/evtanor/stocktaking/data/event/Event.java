package com.evtanor.stocktaking.data.event;

/**
 * Base type of the events posted through EventPoster; it has no members.
 */
public class Event {}
