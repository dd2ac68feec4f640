// Stand-in for the app's REST backend, used by the app's tests and its start command: support issues and their comments.
package backend;

import static backend.Reply.object;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * What the support screens (IssuesActivity, IssueAddActivity, IssueDetailActivity) and the loan
 * report (LoanIssueActivity) ask for. Each user sees only the issues they filed; field names
 * follow app.issue2.GetIssues, app.issue.IssueType and comment.PaymentsViewModel.
 */
final class IssueRoutes {
    private IssueRoutes() {}

    static void register(Router router) {
        router.get("issues-types", IssueRoutes::types);
        router.get("issues", IssueRoutes::issues);
        router.post("issues", IssueRoutes::createIssue);
        router.get("issues/{idIssue}", req -> issueJson(mine(req)));
        router.post("issues/{idIssue}/read", IssueRoutes::read);
        router.get("issues/{idIssue}/comments", IssueRoutes::comments);
        router.post("issues/{idIssue}/comments", IssueRoutes::addComment);
    }

    /** A list of app.issue.IssueType {_id, name}, in seed order. */
    private static Object types(Request req) {
        req.user();
        List<Object> result = new ArrayList<>();
        for (State.IssueType t : req.state.issueTypes()) result.add(object("_id", t.id(), "name", t.name()));
        return result;
    }

    /** The logged user's issues, newest first. */
    private static Object issues(Request req) {
        State.Account me = req.user();
        List<State.Issue> all = req.state.issues();
        List<Object> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).idUser == me.id) result.add(issueJson(all.get(i)));
        return result;
    }

    /**
     * Either app.issue2.CreateIssueRequest {idType, description} (the support screen) or
     * CreateIssueByKey {key, description, idCompany} (a report on a loan: the type is the one whose
     * key is given, idCompany the loan's company). 201 with no body.
     */
    private static Object createIssue(Request req) {
        State s = req.state;
        State.Account me = req.user();
        String description = req.string("description").trim();
        boolean byKey = req.json().has("key");
        String wanted = byKey ? req.string("key").trim() : req.string("idType").trim();
        String field = byKey ? "key" : "idType";
        if (wanted.isEmpty()) throw ApiError.validation("El tipo es requerido", field);
        State.IssueType type = null;
        for (State.IssueType t : s.issueTypes()) if (wanted.equals(byKey ? t.key() : t.id())) type = t;
        if (type == null) throw ApiError.validation("Tipo de reporte inválido: " + wanted, field);
        if (description.isEmpty()) throw ApiError.validation("La descripción es requerida", "description");
        Integer idCompany = null;
        if (byKey) {
            String company = req.string("idCompany").trim();
            if (!company.matches("[0-9]{1,9}") || s.company(Integer.parseInt(company)) == null) {
                throw ApiError.notFound("Empresa no encontrada", "idCompany");
            }
            idCompany = Integer.parseInt(company);
        }
        s.fileIssue(me, type, description, idCompany, Instant.now());
        return Reply.empty(201);
    }

    /** The user has read the support team's news on the issue. */
    private static Object read(Request req) {
        State.Issue issue = mine(req);
        if (issue.side.equals("User")) issue.read = true;
        return null;
    }

    /** A list of comment.PaymentsViewModel {userId, userName, title, date}, oldest first. */
    private static Object comments(Request req) {
        List<Object> result = new ArrayList<>();
        for (State.IssueComment c : mine(req).comments) {
            result.add(object("userId", c.userId(), "userName", c.userName(), "title", c.text(), "date", LoanMath.iso(c.date())));
        }
        return result;
    }

    /** comment.AddIssueComment {comment}; a finished issue takes no more (409). 201 with no body. */
    private static Object addComment(Request req) {
        State.Account me = req.user();
        State.Issue issue = mine(req);
        String text = req.string("comment").trim();
        if (text.isEmpty()) throw ApiError.validation("El comentario es requerido", "comment");
        if (issue.status.equals("Finished")) throw ApiError.conflict("El reporte ya fue finalizado", "comment");
        req.state.commentIssue(issue, me, text, Instant.now());
        return Reply.empty(201);
    }

    /** The issue of the path, if the logged user filed it; otherwise 404. */
    private static State.Issue mine(Request req) {
        State.Account me = req.user();
        State.Issue issue = req.state.issue(req.param("idIssue"));
        if (issue == null || issue.idUser != me.id) throw ApiError.notFound("Reporte no encontrado", "idIssue");
        return issue;
    }

    /** app.issue2.GetIssues {_id, description, type: {_id, name}, status, createdAt, reference, read, side}. */
    private static Object issueJson(State.Issue i) {
        return object(
                "_id", i.id,
                "description", i.description,
                "type", object("_id", i.type.id(), "name", i.type.name()),
                "status", i.status,
                "createdAt", LoanMath.iso(i.createdAt),
                "reference", i.reference,
                "read", i.read,
                "side", i.side);
    }
}
