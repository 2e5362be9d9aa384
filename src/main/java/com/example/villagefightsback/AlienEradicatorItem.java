package com.example.villagefightsback;

/** The alien eradicator: a heavier slasher whose hits carry virus II. */
public class AlienEradicatorItem extends AlienSlasherItem {

    public AlienEradicatorItem(Properties properties) {
        super(5, properties);
    }
}
