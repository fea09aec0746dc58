package br.com.pelretra.amtremoto.enums.events;

/**
 * Type of a panel event, as given by the "type" value of the events JSON. The type name is
 * compared ignoring case, so "ZONE" and "zone" both give ZONE.
 */
public enum EventType
{
    ZONE("ZONE"),
    USER("USER"),
    PGM("PGM"),
    BUS_DEVICE("BUS_DEVICE"),
    SYSTEM("SYSTEM"),
    OTHER("OTHER"),
    INVALID_EVENT("INVALID_EVENT"),
    USER_OR_PARTITION("USER_OR_PARTITION");

    private final String typeName;

    EventType(String typeName)
    {
        this.typeName = typeName;
    }

    public String getTypeName()
    {
        return typeName;
    }
}
