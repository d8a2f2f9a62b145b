package com.belvefen.starco.label;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

import com.belvefen.kduck.event.EventListener;

/**
 * Receives the label-name events that {@code UpdateLabelNameSender} publishes; the item-name ones
 * go to its subclass below.
 */
@Component
public class SenderListener implements EventListener<Map<String, Object>> {

    static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    @Override
    public String eventCode() {
        return "LabelNameUpdate";
    }

    @Override
    public void onEvent(Map<String, Object> payload) {
        RECEIVED.add(eventCode() + ":" + payload.get("name"));
    }

    /**
     * Receives the item-name events of {@code UpdateLabelItemNameSender}.
     */
    @Component
    public static class ItemNameListener extends SenderListener {
        @Override
        public String eventCode() {
            return "LabelItemNameUpdate";
        }
    }
}
