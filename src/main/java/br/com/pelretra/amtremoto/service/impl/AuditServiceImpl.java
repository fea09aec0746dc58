/*
 * Collects entity changes into one pending audit event and stores it as an Audit record whose
 * payload is that event serialized to JSON. Each captureChange call appends to the event held by
 * this instance. saveAudit stamps the event name, the user and the current time, stores the record
 * through the base service, and then starts a new empty event. saveSimpleEvent stores an event
 * with no changes and leaves the pending one as it is.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.service.AuditService;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import java.lang.reflect.Type;
import java.time.LocalDateTime;

public class AuditServiceImpl<T> implements AuditService {

    private final JsonConverter<T> jsonConverter;
    private final BaseService<br.com.pelretra.amtremotomodel.model.entity.Audit> dataBaseAuditService;
    /**
     * Pending event that gathers changes between saveAudit calls. Every call on this instance
     * shares it.
     */
    private Audit.AuditEvent event;

    public AuditServiceImpl(JsonConverter<T> jsonConverter, BaseService<br.com.pelretra.amtremotomodel.model.entity.Audit> dataBaseAuditService) {
        this.jsonConverter = jsonConverter;
        this.dataBaseAuditService = dataBaseAuditService;
        this.event = new Audit.AuditEvent();
    }

    @Override
    public void captureChange(String entityName, Object originalData, Object newData) {
        Audit.AuditEvent.Change change = new Audit.AuditEvent.Change();
        change.setEntityName(entityName);
        change.setOriginalData(originalData);
        change.setNewData(newData);
        this.event.getChanges().add(change);
    }

    @Override
    public void captureChange(String entityName, Object newData) {
        // Records a change whose original data is null.
        captureChange(entityName, null, newData);
    }

    @Override
    public void saveAudit(Long userId, String event) throws Exception {
        Audit audit = auditBuilder(userId, event, this.event);
        dataBaseAuditService.create(audit);
        // The pending event is replaced only after create returns. If create throws, the captured
        // changes stay pending and go into the next saveAudit.
        this.event = new Audit.AuditEvent();
    }

    @Override
    public void saveSimpleEvent(Long userId, String event) throws Exception {
        // Builds the record from a throwaway event, so the changes captured so far are neither
        // saved nor cleared.
        Audit audit = auditBuilder(userId, event, new Audit.AuditEvent());
        dataBaseAuditService.create(audit);
    }

    @Override
    public <E> String toJson(E obj) {
        // A null input returns null without calling the converter. Anything else goes through an
        // unchecked cast to T.
        return obj == null ? null : jsonConverter.toJson((T) obj);
    }

    @Override
    public <E> E fromJson(String json, Class<E> clazz) throws InvalidJsonException {
        return (E) jsonConverter.fromJson(json, (Type) clazz);
    }

    private Audit auditBuilder(Long userId, String event, Audit.AuditEvent auditEvent) {
        auditEvent.setEvent(event);
        Audit audit = new Audit();
        audit.setUserId(userId);
        audit.setDateTime(LocalDateTime.now());
        // The event name is set on auditEvent before this line serializes it, so the name is part
        // of the stored JSON.
        audit.setEventJson(jsonConverter.toJson((T) auditEvent));
        return audit;
    }
}
