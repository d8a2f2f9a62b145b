package com.belvefen.starco.label;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpMethod;
import org.springframework.util.StreamUtils;

import com.belvefen.starco.module.label.sender.LabelItemSenderEntity;
import com.belvefen.starco.module.label.sender.LabelSenderEntity;
import com.belvefen.starco.module.label.sender.UpdateLabelItemNameSender;
import com.belvefen.starco.module.label.sender.UpdateLabelNameSender;
import com.belvefen.starco.support.SignedInTest;
import com.belvefen.starco.support.StandIns;

/**
 * Labels: administration, renames reaching a business module's rows (over the SNS stand-in, or the
 * kduck event when SNS is down), and the two senders.
 */
class LabelTest extends SignedInTest {

    @Autowired
    private UpdateLabelNameSender labelNameSender;

    @Autowired
    private UpdateLabelItemNameSender itemNameSender;

    @BeforeEach
    void projectLabelTable() throws Exception {
        // The whole script is read as UTF-8 and passed to execute() as a single string.
        jdbcTemplate.execute(StreamUtils.copyToString(new ClassPathResource("label/b_project_label.sql").getInputStream(),
                StandardCharsets.UTF_8));
    }

    @Test
    void administersLabelsAndItems() {
        // nanoTime keeps the code unique across tests and runs, because a repeated code is
        // refused.
        String code = "L" + System.nanoTime();
        // "unknown" is not a configured business key, so only "project" gets bound, as the count
        // below checks.
        Map<String, Object> body = Map.of("labelName", "Fleet", "labelCode", code, "businessKeys", Arrays.asList("project", "unknown"));
        assertEquals(0, callJson(HttpMethod.POST, "/label/addLabel", body).get("code"));
        // The identical body sent a second time is refused with -1.
        assertEquals(-1, callJson(HttpMethod.POST, "/label/addLabel", body).get("code"), "a label code is unique");
        String labelId = labelId(code);
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM b_business_entity WHERE LABEL_ID = ?", Integer.class, labelId),
                "only keys of sta.label.entities are bound");
        assertEquals(code, ((Map<?, ?>) call(HttpMethod.GET, "/label/getLabel?labelId=" + labelId, null).get("data")).get("labelCode"));

        assertEquals(0, call(HttpMethod.POST, "/label/addLabelItem", form("labelId", labelId, "itemCode", "A", "itemName", "Airbus")).get("code"));
        assertEquals(-1, call(HttpMethod.POST, "/label/addLabelItem", form("labelId", labelId, "itemCode", "A", "itemName", "Again")).get("code"),
                "an item code is unique within its label");
        // The label holds exactly one item because the duplicate was refused, so index 0 is
        // "Airbus".
        List<?> items = (List<?>) call(HttpMethod.GET, "/label/listItemList?labelId=" + labelId, null).get("data");
        String itemId = (String) ((Map<?, ?>) items.get(0)).get("labelItemId");
        call(HttpMethod.PUT, "/label/updateLabelItem", form("labelItemId", itemId, "itemName", "Airbus SE"));
        assertEquals("Airbus SE", ((Map<?, ?>) call(HttpMethod.GET, "/label/getLabelItem?labelItemId=" + itemId, null).get("data")).get("itemName"));

        List<?> active = (List<?>) call(HttpMethod.GET, "/label/listLabelByBusinessKey?businessKey=project", null).get("data");
        // In this list each label appears under "key" with its items in "options".
        assertTrue(active.stream().anyMatch(label -> ((List<?>) ((Map<?, ?>) label).get("options")).size() == 1
                && code.equals(((Map<?, ?>) label).get("key"))), "the active label comes with its item");

        call(HttpMethod.PUT, "/label/cancellationLabel", form("labelId", labelId));
        active = (List<?>) call(HttpMethod.GET, "/label/listLabelByBusinessKey?businessKey=project", null).get("data");
        assertTrue(active.stream().noneMatch(label -> code.equals(((Map<?, ?>) label).get("key"))), "a cancelled label is not offered");
    }

    @Test
    void renamesReachTheBusinessRowsOverSnsOrTheEvent() throws Exception {
        // PORT is the port of the running application, so this is its own subscription URL.
        assertTrue(StandIns.SNS.confirmedEndpoints().contains("http://localhost:" + PORT + "/open/subscription"),
                "the subscription was confirmed at start");
        String code = "R" + System.nanoTime();
        callJson(HttpMethod.POST, "/label/addLabel", Map.of("labelName", "Old", "labelCode", code, "businessKeys", List.of("project")));
        String labelId = labelId(code);
        // A business row still carrying the old name, for the rename to overwrite.
        jdbcTemplate.update("INSERT INTO b_project_label (BUSINESS_LABEL_ID, BUSINESS_ID, LABEL_CODE, LABEL_NAME, LABEL_STATE) VALUES (?, 'p1', ?, 'Old', 1)",
                "bl" + code, code);

        callJson(HttpMethod.PUT, "/label/updateLabel", Map.of("labelId", labelId, "labelName", "Over SNS", "businessKeys", List.of("project")));
        assertEquals("Over SNS", waitFor("Over SNS", () -> labelName(code)));

        // Keeps the current endpoint so the finally block can put it back for later tests.
        String endpoint = System.getProperty("aws.endpointUrlSns");
        // Port 1 refuses connections, so publishing over SNS fails and the rename has to reach the
        // rows by the event.
        System.setProperty("aws.endpointUrlSns", "http://localhost:1");
        try {
            callJson(HttpMethod.PUT, "/label/updateLabel", Map.of("labelId", labelId, "labelName", "Over the event", "businessKeys", List.of("project")));
            assertEquals("Over the event", waitFor("Over the event", () -> labelName(code)));
        } finally {
            System.setProperty("aws.endpointUrlSns", endpoint);
        }
    }

    @Test
    void sendersPublishTheirEvents() {
        LabelSenderEntity label = new LabelSenderEntity();
        label.setCode("c1");
        label.setName("Label renamed");
        labelNameSender.send(label);
        LabelItemSenderEntity item = new LabelItemSenderEntity();
        item.setCode("i1");
        item.setName("Item renamed");
        itemNameSender.send(item);
        // The listener records each event as its code, a colon and the payload's name.
        assertTrue(SenderListener.RECEIVED.contains("LabelNameUpdate:Label renamed"));
        assertTrue(SenderListener.RECEIVED.contains("LabelItemNameUpdate:Item renamed"));
    }

    private String labelName(String code) {
        // queryForObject throws when no row or more than one row has the code.
        return jdbcTemplate.queryForObject("SELECT LABEL_NAME FROM b_project_label WHERE LABEL_CODE = ?", String.class, code);
    }

    private String labelId(String code) {
        return jdbcTemplate.queryForObject("SELECT LABEL_ID FROM b_label WHERE LABEL_CODE = ?", String.class, code);
    }

    /**
     * The renames travel asynchronously: waits up to five seconds for the expected value.
     */
    private static String waitFor(String expected, Callable<String> value) throws Exception {
        // Checks once before sleeping, so a value that is already there returns without waiting.
        String last = value.call();
        // At most 50 polls 100 ms apart; the last value is returned even when it never matched, so
        // the assertion shows what was actually found.
        for (int i = 0; i < 50 && !expected.equals(last); i++) {
            Thread.sleep(100);
            last = value.call();
        }
        return last;
    }
}
